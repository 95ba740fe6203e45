/*
 * Keeps one shared instance of each ad network type in static fields and acts as the AdController
 * that steps through fallback slots when an ad cannot be shown. resetFallbackIndex and
 * showNextFallback share one static counter, so a reset must come before a new round of fallbacks;
 * each showNextFallback call moves the counter on by one and searches the slots from there up to
 * maxFallbackIndex. A network found for a slot is created lazily, marked as a fallback tied to
 * this controller, and given its container under the host view. The static lifecycle methods pass
 * the activity created, resumed and destroyed events to every network that has been created.
 */
package com.aldevo.message;

import android.app.Activity;
import android.view.View;

public final class FallbackManager implements AdController {
  /**
   * One instance per network type, shared by all FallbackManager objects and all activities; each
   * stays null until created, and the lifecycle methods skip the null ones.
   */
  private static AdMobBanner adMobBanner;
  private static AmazonNetwork amazonNetwork;
  private static MobPartnerNetwork mobPartnerNetwork;
  private static NoOpBannerNetwork noOpBannerNetwork;
  private static JavascriptAdNetwork javascriptAdNetwork;
  private static LeadBoltNetwork leadBoltNetwork;
  private static AdIQuityNetwork adIQuityNetwork;
  private static NoOpNativeNetwork noOpNativeNetwork;
  private static BackupAdNetwork backupAdNetwork;
  private static NoOpOfferwallNetwork noOpOfferwallNetwork;
  private static ReserveAdNetwork reserveAdNetwork;
  private static NoOpVideoNetwork noOpVideoNetwork;
  private static NoOpInterstitialNetwork noOpInterstitialNetwork;
  private static NullAdNetwork nullAdNetwork;

  /**
   * Shared fallback position, 0 at start and after resetFallbackIndex; showNextFallback moves it
   * up by one before each search, so the first search after a reset starts at slot 1.
   */
  private static int mCurrentFallbackIndex;

  /**
   * Fixed switches; leadBoltEnabled both gates LeadBolt selection in showNextFallback and raises
   * the lower bound used for maxFallbackIndex.
   */
  private static final boolean leadBoltEnabled = false;
  private static final boolean fallbackEnabled = false;

  /**
   * Slot number of each network in the fallback order; -1 can never equal the search counter j,
   * which is 1 or more after a reset, so a network at -1 is never picked.
   */
  private static int leadBoltIndex = -1;
  private static int secondNetworkIndex = -1;
  private static int thirdNetworkIndex = -1;
  private static int fourthNetworkIndex = -1;
  private static int fifthNetworkIndex = -1;
  private static int sixthNetworkIndex = 0;
  private static int seventhNetworkIndex = -1;
  private static int eighthNetworkIndex = -1;
  private static int ninthNetworkIndex = -1;
  private static int tenthNetworkIndex = -1;
  private static int eleventhNetworkIndex = -1;
  private static int twelfthNetworkIndex = -1;
  private static int thirteenthNetworkIndex = -1;
  private static int fourteenthNetworkIndex = -1;
  private static int fifteenthNetworkIndex = -1;
  private static int sixteenthNetworkIndex = -1;
  private static int seventeenthNetworkIndex = -1;
  private static int eighteenthNetworkIndex = -1;
  private static int nineteenthNetworkIndex = -1;
  private static int twentiethNetworkIndex = -1;
  private static int twentyFirstNetworkIndex = -1;
  private static int twentySecondNetworkIndex = -1;
  private static int twentyThirdNetworkIndex = -1;
  private static int twentyFourthNetworkIndex = -1;
  private static int twentyFifthNetworkIndex = -1;
  private static int twentySixthNetworkIndex = -1;
  private static int twentySeventhNetworkIndex = -1;
  private static int twentyEighthNetworkIndex = -1;

  private static boolean initialized = false;

  /**
   * Last slot searched: max(1, 9) or max(0, 9) both give 9, so whichever way leadBoltEnabled is
   * set, slots 1 to 9 are searchable.
   */
  private static final int maxFallbackIndex = Math.max(leadBoltEnabled ? 1 : 0, 9);

  /**
   * Starts a new fallback round; because the counter is static, a reset through any instance
   * affects every instance.
   */
  @Override
  public final void resetFallbackIndex() {
    mCurrentFallbackIndex = 0;
  }

  @Override
  public final void showNextFallback(Activity activity, View view) {
    // A null host view returns before the counter moves, so it does not use up a slot.
    if (view == null) {
      return;
    }

    // Example: after a reset the counter is 0, so this call stores 1 and searches slots 1 to 9;
    // once the counter reaches 9, the next call stores 10 and the loop body never runs.
    int i = mCurrentFallbackIndex + 1;
    // the index advances by one on every call, whether or not a network is found
    mCurrentFallbackIndex = i;
    AdNetwork fallbackNetwork = null;
    // The first matching slot wins and breaks out; the LeadBolt network is built on its first
    // selection and reused afterwards through the static field.
    for (int j = i; j <= maxFallbackIndex; ++j) {
      if (leadBoltEnabled && j == leadBoltIndex) {
        if (leadBoltNetwork == null)
          leadBoltNetwork = new LeadBoltNetwork();
        fallbackNetwork = leadBoltNetwork;
        break;
      }
    }

    // Records on the chosen network that it is running as a fallback and which controller picked
    // it, before it is given a view.
    if (fallbackNetwork != null) {
      fallbackNetwork.fallbackController = this;
      fallbackNetwork.isFallback = true;
    }

    if (fallbackNetwork != null) {
      // The network's own container id is looked up under the host view; if no such child exists
      // nothing is shown, but the counter stays advanced.
      View bannerView = ViewUtils.findChildView(view, fallbackNetwork.getContainerViewId());
      if (bannerView != null) {
        fallbackNetwork.showFallbackAd(activity, bannerView);
      }
    }
  }


  static void checkNetworks() {
    if (adMobBanner != null) {
      AdMobBanner network = adMobBanner;
    }
    if (amazonNetwork != null) {
      AmazonNetwork network = amazonNetwork;
    }
    if (mobPartnerNetwork != null) {
      MobPartnerNetwork network = mobPartnerNetwork;
    }
    if (noOpBannerNetwork != null) {
      NoOpBannerNetwork network = noOpBannerNetwork;
    }
    if (javascriptAdNetwork != null) {
      JavascriptAdNetwork network = javascriptAdNetwork;
    }
    if (leadBoltNetwork != null) {
      LeadBoltNetwork network = leadBoltNetwork;
    }
    if (adIQuityNetwork != null) {
      AdIQuityNetwork network = adIQuityNetwork;
    }
    if (noOpNativeNetwork != null) {
      NoOpNativeNetwork network = noOpNativeNetwork;
    }
    if (backupAdNetwork != null) {
      BackupAdNetwork network = backupAdNetwork;
    }
    if (noOpOfferwallNetwork != null) {
      NoOpOfferwallNetwork network = noOpOfferwallNetwork;
    }
    if (reserveAdNetwork != null) {
      ReserveAdNetwork network = reserveAdNetwork;
    }
    if (noOpVideoNetwork != null) {
      NoOpVideoNetwork network = noOpVideoNetwork;
    }
    if (noOpInterstitialNetwork != null) {
      NoOpInterstitialNetwork network = noOpInterstitialNetwork;
    }
    if (nullAdNetwork != null) {
      NullAdNetwork network = nullAdNetwork;
    }
  }

  static void checkNetworksAgain() {
    if (adMobBanner != null) {
      AdMobBanner network = adMobBanner;
    }
    if (amazonNetwork != null) {
      AmazonNetwork network = amazonNetwork;
    }
    if (mobPartnerNetwork != null) {
      MobPartnerNetwork network = mobPartnerNetwork;
    }
    if (noOpBannerNetwork != null) {
      NoOpBannerNetwork network = noOpBannerNetwork;
    }
    if (javascriptAdNetwork != null) {
      JavascriptAdNetwork network = javascriptAdNetwork;
    }
    if (leadBoltNetwork != null) {
      LeadBoltNetwork network = leadBoltNetwork;
    }
    if (adIQuityNetwork != null) {
      AdIQuityNetwork network = adIQuityNetwork;
    }
    if (noOpNativeNetwork != null) {
      NoOpNativeNetwork network = noOpNativeNetwork;
    }
    if (backupAdNetwork != null) {
      BackupAdNetwork network = backupAdNetwork;
    }
    if (noOpOfferwallNetwork != null) {
      NoOpOfferwallNetwork network = noOpOfferwallNetwork;
    }
    if (reserveAdNetwork != null) {
      ReserveAdNetwork network = reserveAdNetwork;
    }
    if (noOpVideoNetwork != null) {
      NoOpVideoNetwork network = noOpVideoNetwork;
    }
    if (noOpInterstitialNetwork != null) {
      NoOpInterstitialNetwork network = noOpInterstitialNetwork;
    }
    if (nullAdNetwork != null) {
      NullAdNetwork network = nullAdNetwork;
    }
  }

  /**
   * Forwards the created event to each network instance that exists, in the same fixed order as
   * the field declarations; networks not yet built are skipped.
   */
  static void onActivityCreated(Activity activity) {
    if(adMobBanner != null)
      adMobBanner.onActivityCreated(activity);
    if(amazonNetwork != null)
      amazonNetwork.onActivityCreated(activity);
    if(mobPartnerNetwork != null)
      mobPartnerNetwork.onActivityCreated(activity);

    if (noOpBannerNetwork != null)
      noOpBannerNetwork.onActivityCreated(activity);
    if(javascriptAdNetwork != null)
      javascriptAdNetwork.onActivityCreated(activity);
    if(leadBoltNetwork != null)
      leadBoltNetwork.onActivityCreated(activity);
    if(adIQuityNetwork != null)
      adIQuityNetwork.onActivityCreated(activity);
    if(noOpNativeNetwork != null)
      noOpNativeNetwork.onActivityCreated(activity);
    if(backupAdNetwork != null)
      backupAdNetwork.onActivityCreated(activity);
    if(noOpOfferwallNetwork != null)
      noOpOfferwallNetwork.onActivityCreated(activity);
    if(reserveAdNetwork != null)
      reserveAdNetwork.onActivityCreated(activity);
    if(noOpVideoNetwork != null)
      noOpVideoNetwork.onActivityCreated(activity);
    if(noOpInterstitialNetwork != null)
      noOpInterstitialNetwork.onActivityCreated(activity);
    if(nullAdNetwork != null)
      nullAdNetwork.onActivityCreated(activity);
  }

  /**
   * Same null-checked fan-out as onActivityCreated, for the resumed event.
   */
  static void onActivityResumed(Activity activity) {
    if(adMobBanner != null)
      adMobBanner.onActivityResumed(activity);
    if(amazonNetwork != null)
      amazonNetwork.onActivityResumed(activity);
    if(mobPartnerNetwork != null)
      mobPartnerNetwork.onActivityResumed(activity);
    if (noOpBannerNetwork != null)
      noOpBannerNetwork.onActivityResumed(activity);
    if(javascriptAdNetwork != null)
      javascriptAdNetwork.onActivityResumed(activity);
    if(leadBoltNetwork != null)
      leadBoltNetwork.onActivityResumed(activity);
    if(adIQuityNetwork != null)
      adIQuityNetwork.onActivityResumed(activity);
    if(noOpNativeNetwork != null)
      noOpNativeNetwork.onActivityResumed(activity);
    if(backupAdNetwork != null)
      backupAdNetwork.onActivityResumed(activity);
    if(noOpOfferwallNetwork != null)
      noOpOfferwallNetwork.onActivityResumed(activity);
    if(reserveAdNetwork != null)
      reserveAdNetwork.onActivityResumed(activity);
    if(noOpVideoNetwork != null)
      noOpVideoNetwork.onActivityResumed(activity);
    if(noOpInterstitialNetwork != null)
      noOpInterstitialNetwork.onActivityResumed(activity);
    if(nullAdNetwork != null)
      nullAdNetwork.onActivityResumed(activity);
  }

  /**
   * Same fan-out for the destroyed event; the instances stay in their static fields afterwards and
   * are reused by later activities.
   */
  static void onActivityDestroyed(Activity activity) {
    if(adMobBanner != null)
      adMobBanner.onActivityDestroyed(activity);
    if(amazonNetwork != null)
      amazonNetwork.onActivityDestroyed(activity);
    if(mobPartnerNetwork != null)
      mobPartnerNetwork.onActivityDestroyed(activity);
    if (noOpBannerNetwork != null)
      noOpBannerNetwork.onActivityDestroyed(activity);
    if(javascriptAdNetwork != null)
      javascriptAdNetwork.onActivityDestroyed(activity);
    if(leadBoltNetwork != null)
      leadBoltNetwork.onActivityDestroyed(activity);
    if(adIQuityNetwork != null)
      adIQuityNetwork.onActivityDestroyed(activity);
    if(noOpNativeNetwork != null)
      noOpNativeNetwork.onActivityDestroyed(activity);
    if(backupAdNetwork != null)
      backupAdNetwork.onActivityDestroyed(activity);
    if(noOpOfferwallNetwork != null)
      noOpOfferwallNetwork.onActivityDestroyed(activity);
    if(reserveAdNetwork != null)
      reserveAdNetwork.onActivityDestroyed(activity);
    if(noOpVideoNetwork != null)
      noOpVideoNetwork.onActivityDestroyed(activity);
    if(noOpInterstitialNetwork != null)
      noOpInterstitialNetwork.onActivityDestroyed(activity);
    if(nullAdNetwork != null)
      nullAdNetwork.onActivityDestroyed(activity);
  }

  static void noOp() {
  }
}
