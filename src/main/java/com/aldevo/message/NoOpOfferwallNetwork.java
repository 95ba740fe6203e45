/*
 * Offerwall network that does nothing at all: it is unavailable, its container id is 0, and both
 * show methods return false, leaving the activity and views untouched.
 */
package com.aldevo.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpOfferwallNetwork extends AdNetwork {
  @Override
  protected final boolean showFallbackAd(Activity activity, View view) {
    return false;
  }

  @Override
  protected final boolean isAvailable() {
    return false;
  }

  @Override
  protected final int getContainerViewId() {
    return 0;
  }

  @Override
  public final boolean showAd(Activity activity, ViewGroup group, ViewUtils.AdPlacement placement) {
    return false;
  }
}
