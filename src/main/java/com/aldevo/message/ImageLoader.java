package com.aldevo.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Decodes bundled images off the UI thread. */
final class ImageLoader {
	/** Receives a loaded image on the UI thread. */
	interface ImageLoadCallback {
		void onImageLoaded(Drawable drawable);
	}

	/** One background thread, so loads finish in the order they were asked for. */
	static final ExecutorService executor = Executors.newSingleThreadExecutor();

	private ImageLoader() {
	}

	/** Decodes the asset in the background and hands it to the callback; an unreadable asset is skipped. */
	static void load(Context context, final String assetPath, final ImageLoadCallback callback) {
		// Only the Resources cross to the background thread, not the context.
		final Resources resources = context.getResources();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = resources.getAssets().open(assetPath)) {
					// decodeStream returns null for data it cannot decode, and the drawable then
					// holds no bitmap.
					final Drawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
					// Callbacks touch views, so the result is posted to the main looper.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							callback.onImageLoaded(drawable);
						}
					});
				} catch (IOException e) {
					// On failure the callback is never called.
					e.printStackTrace();
				}
			}
		});
	}
}
