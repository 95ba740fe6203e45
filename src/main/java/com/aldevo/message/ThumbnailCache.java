package com.aldevo.message;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

/** The thumbnails loaded so far, one cache for the process. */
final class ThumbnailCache {
	private static ThumbnailCache instance;

	private final Context context;
	/**
	 * Only getInstance is synchronized. put runs on the UI thread, where ImageLoader delivers its
	 * results.
	 */
	private final Map<String, BitmapDrawable> thumbnails = new HashMap<>();

	private ThumbnailCache(Context context) {
		// The application context, so the process-wide cache keeps no activity reachable.
		this.context = context.getApplicationContext();
	}

	static synchronized ThumbnailCache getInstance(Context context) {
		if (instance == null)
			instance = new ThumbnailCache(context);
		return instance;
	}

	/** @return the thumbnail held for the path, or null after starting the task that loads it */
	BitmapDrawable load(String path, ThumbnailTask task) {
		BitmapDrawable thumbnail = thumbnails.get(path);
		// A path not yet in the map starts another load on every call until its first load
		// arrives.
		if (thumbnail == null)
			task.start(context, this);
		return thumbnail;
	}

	void put(String path, BitmapDrawable thumbnail) {
		thumbnails.put(path, thumbnail);
	}
}
