package com.aldevo.message;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/** Loads one thumbnail for the cache and shows it on its view while the view still shows that path. */
final class ThumbnailTask implements ImageLoader.ImageLoadCallback {
	/**
	 * Weak, so a queued load does not keep a view that has been let go.
	 */
	private final WeakReference<ImageView> imageViewRef;
	private final String path;
	private ThumbnailCache cache;

	ThumbnailTask(ImageView imageView, String path) {
		this.imageViewRef = new WeakReference<>(imageView);
		this.path = path;
	}

	void start(Context context, ThumbnailCache cache) {
		this.cache = cache;
		ImageLoader.load(context, path, this);
	}

	@Override
	public void onImageLoaded(Drawable drawable) {
		// Cached even when the view has moved on. The cast holds because ImageLoader always
		// delivers a BitmapDrawable.
		cache.put(path, (BitmapDrawable) drawable);
		ImageView imageView = imageViewRef.get();
		// The adapter retags a recycled view with the path it shows now.
		if (imageView != null && path.equals(imageView.getTag())) {
			// Clearing the tag marks the view as filled.
			imageView.setTag(null);
			imageView.setImageDrawable(drawable);
		}
	}
}
