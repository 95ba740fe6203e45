package com.aldevo.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Every override reports failure: never available, container id 0, and neither showAd nor
 * showFallbackAd displays anything.
 */
public final class NoOpInterstitialNetwork extends AdNetwork {
  @Override
  protected final boolean showFallbackAd(Activity activity, View view) {
    return false;
  }

  @Override
  protected final int getContainerViewId() {
    return 0;
  }

  @Override
  protected final boolean isAvailable() {
    return false;
  }

  @Override
  public final boolean showAd(Activity activity, ViewGroup group, ViewUtils.AdPlacement placement) {
    return false;
  }
}
