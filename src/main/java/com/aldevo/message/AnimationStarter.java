/*
 * Runnable that starts the given animation on a view; the view is held only weakly, so nothing
 * happens if it has been collected, is GONE, or the animation is null.
 */
package com.aldevo.message;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
  private final Animation animation;
  private final WeakReference<View> viewRef;

  public AnimationStarter(View view, Animation animation) {
    this.viewRef = new WeakReference<>(view);
    this.animation = animation;
  }

  @Override
  public final void run() {
    View view = viewRef.get();
    if(view != null && animation != null && view.getVisibility() != View.GONE) {
      view.startAnimation(animation);
    }
  }
}
