package com.aldevo.message;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

// Sets a loaded image on an image view, as long as the view still carries the expected tag
public final class ImageViewCallback implements ImageLoader.ImageLoadCallback {
  public ImageViewCallback(ImageView imgView, int tag) {
    // A soft reference lets the view be reclaimed under memory pressure; the callback then drops
    // the image.
    this.imageViewRef = new SoftReference<>(imgView);
    this.expectedTag = tag;
  }

  private final SoftReference<ImageView> imageViewRef;
  private final int expectedTag;

  @Override
  public final void onImageLoaded(Drawable drawable) {
    ImageView imgView = imageViewRef.get();
    if (imgView != null) {
      // A tag that is not an Integer, or that differs from expectedTag, means the view was reused
      // for another image, so this result is dropped.
      final Object tagValueObj = imgView.getTag();
      if (tagValueObj != null && tagValueObj instanceof Integer) {
        final int tagValue = ((Integer) tagValueObj).intValue();
        if (tagValue == expectedTag) {
          // valid - set drawable
          imgView.setTag(null);
          imgView.setImageDrawable(drawable);
        }
      }
    }
  }
}
