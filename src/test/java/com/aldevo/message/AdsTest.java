/*
 * Checks the ad wiring under Robolectric: the banner fill at the bottom of the gallery, the
 * interstitial toast, the fallback chain after failed loads, lifecycle forwarding, the random
 * picks of mediator and selector, and launching screens by name. Background.finish runs after
 * setup and after each failure, so posted tasks and background loads settle before anything is
 * asserted.
 */
package com.aldevo.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** A class of the app's package that is no activity. */
    public static class Runner {
        /**
         * Set by runIntent, so a test can see that a launch by name ran this method with its
         * activity.
         */
        static Activity ranFor;

        public void runIntent(Activity activity) {
            ranFor = activity;
        }
    }

    private static View banner(Activity activity) {
        // The banner is the fill's first child, because replaceBanner empties the fill before
        // adding it.
        return ((ViewGroup) activity.findViewById(R.id.ad_fill)).getChildAt(0);
    }

    /** Reports a failed load through the listener that the network gave the SDK. */
    private static void failLoad(View banner) throws Exception {
        // Either listener ends in loadFailed, which moves the container on to the next network.
        if (banner instanceof AdView)
            ((AdView) banner).getAdListener().onAdFailedToLoad(3);
        else
            ((Banner) banner).getBannerListener().onFailedToReceiveAd(banner);
        // Settles posted and background work before the caller reads the fill again.
        Background.finish();
    }

    private static boolean paused(View banner) {
        // A StartApp banner counts as paused when its visibility is GONE, since onActivityPaused
        // calls hideBanner.
        return banner instanceof AdView ? ((AdView) banner).isPaused() : banner.getVisibility() == View.GONE;
    }

    @Test
    public void galleryShowsTheBannerAtTheBottomAndTheInterstitial() throws Exception {
        Gallery59906 activity = GalleryTest.openGallery();
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.contentLayout);
        // The fill must be the last child, which is where fillBottom's addView puts it.
        View fill = content.getChildAt(content.getChildCount() - 1);
        assertEquals(R.id.ad_fill, fill.getId());
        View banner = banner(activity);
        assertTrue(banner instanceof AdView || banner instanceof Banner);
        assertTrue(banner.isShown());
        String shown = ShadowToast.getTextOfLatestToast();
        // Either interstitial may be picked, so both toast texts are accepted.
        assertTrue(shown, "AdMob interstitial".equals(shown) || "StartApp interstitial".equals(shown));
    }

    @Test
    public void failedBannersFallBackToAdMobThenStartAppThenNothing() throws Exception {
        Gallery59906 activity = GalleryTest.openGallery();
        View picked = banner(activity);
        failLoad(picked);
        View first = banner(activity);
        // Whichever network was picked first, the first fallback is AdMob, in a new banner view.
        assertNotSame(picked, first);
        assertTrue(first instanceof AdView);
        failLoad(first);
        View second = banner(activity);
        assertTrue(second instanceof Banner);
        failLoad(second);
        // Nothing follows StartApp, so the fill keeps the banner that failed.
        assertSame(second, banner(activity));
    }

    @Test
    public void lifecycleReachesTheBannerNetwork() throws Exception {
        ActivityController<Gallery59906> controller = Robolectric.buildActivity(Gallery59906.class).setup();
        Background.finish();
        AdNetwork network = ActivityAdHelper.banners.get(controller.get());
        // setup starts the activity, so startAds has already made the network active.
        assertTrue(network.active);
        View banner = banner(controller.get());
        controller.pause();
        assertTrue(paused(banner));
        controller.resume();
        assertFalse(paused(banner));
        controller.pause().stop();
        // Stopping, not pausing, clears active.
        assertFalse(network.active);
        controller.destroy();
        assertFalse(ActivityAdHelper.banners.containsKey(controller.get()));
    }

    @Test
    public void mediatorPicksAdMobOrStartAppInactiveUnderItsControl() {
        AdMediator mediator = new AdMediator();
        Set<Class<?>> picked = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            AdNetwork network = mediator.selectAdNetwork();
            // Each pick must name this mediator as its controller and start inactive.
            assertSame(mediator, network.controller);
            assertFalse(network.active);
            picked.add(network.getClass());
        }
        // Over 100 draws both banner classes, and no other, must appear.
        assertEquals(Set.of(AdMobBanner.class, StartAppNetwork.class), picked);
    }

    @Test
    public void selectorPicksAdMobOrStartAppInterstitialActive() {
        Set<Class<?>> picked = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            InterstitialHelperBase interstitial = InterstitialSelector.selectInterstitial();
            // Unlike a banner, an interstitial is active from the moment it is selected.
            assertTrue(interstitial.active);
            picked.add(interstitial.getClass());
        }
        assertEquals(Set.of(AdMobInterstitial.class, StartAppInterstitial.class), picked);
    }

    @Test
    public void launchesAScreenByNameRunsAnotherClassAndIgnoresAnUnknownName() throws Exception {
        Gallery59906 activity = GalleryTest.openGallery();
        ActivityLauncher.launchActivityByName(activity, "Gallery59906_Content", "photo");
        // The start is scheduled on the main looper, so nothing has started until it runs.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Background.finish();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery59906_Content.class.getName(), started.getComponent().getClassName());
        // CLEAR_TOP brings back an instance already in the task rather than stacking another.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        ActivityLauncher.launchActivityByName(activity, "AdsTest$Runner", "runner");
        // A class that is no activity is run at once through runIntent, with no looper step
        // needed.
        assertSame(activity, Runner.ranFor);

        ActivityLauncher.launchActivityByName(activity, "NoSuchScreen", "none");
        Background.finish();
        // An unknown name starts nothing and throws nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
