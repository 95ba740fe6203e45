/*
 * Picks which banner ad network to show and keeps one lazily created instance per network.
 * selectAdNetwork splits 100 points among the active networks (AdMob unless disabled, LeadBolt
 * when enabled, StartApp in every case), turns the shares into cumulative cut offs and maps a
 * random number from 0 to 99 onto them. loadNextFallbackNetwork walks fixed fallback slots from a
 * shared static index, which selectAdNetwork sets back to 0 whenever it picks a network. The
 * dispatch methods forward Activity create, resume and pause to each singleton created so far. All
 * state is static, so every AdMediator instance shares the same shares, cut offs, index and
 * networks.
 */
package com.aldevo.message;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Random;

/**
 * {@link AdMediator} contains methods which randomly choose an ad network to
 * display, and dispatches events to all ad networks. It also lazily creates
 * the individual {@link AdNetwork} singletons.
 */
public final class AdMediator implements AdController {
	/**
	 * While true, AdMob is left out of countActiveNetworks, the share split, the cut offs and
	 * fallback slot 1; resetCutOffs sets it back to false.
	 */
	private static boolean adMobDisabled = false;

	/** Static singleton instances of all ad networks. **/
	private static AdMobBanner adMobNetwork;
	private static MillennialMediaBanner millennialMediaNetwork;
	private static MobPartnerNetwork mobPartnerNetwork;
	private static NoOpBannerNetwork adZerkNetwork;
	private static JavascriptAdNetwork javascriptAdNetwork;
	private static LeadBoltNetwork leadBoltNetwork;
	private static AdIQuityNetwork adIQuityNetwork;
	private static NoOpNativeNetwork airpushNetwork;
	private static Custom360Network airpush360Network;
	private static AmazonNetwork amazonNetwork;
	private static SamsungAdHubNetwork samsungAdHubNetwork;
	private static NoOpOfferwallNetwork appLovinNetwork;
	private static StartAppNetwork startAppNetwork;
	private static NullAdNetwork nullNetwork;

	/**
	 * Being a constant false, every LeadBolt branch is skipped, so the active networks are AdMob
	 * and StartApp, or StartApp alone.
	 */
	private static final boolean leadBoltEnabled = false;

	/**
	 * When false, selectAdNetwork returns null before drawing a number.
	 */
	private static final boolean adsEnabled = true;

	/*
	 * Share of each network out of 100. When the shares of the active networks
	 * don't add up to 100, they are split evenly among the active networks.
	 */

	private static int adMobPercentage = -1;
	/**
	 * Only the AdMob, LeadBolt and StartApp shares are ever recomputed. The others stay at -1 and
	 * are never read.
	 */
	private static int millennialMediaPercentage = -1;
	private static int mobPartnerPercentage = -1;
	private static int adZerkPercentage = -1;
	private static int javascriptAdPercentage = -1;
	private static int leadBoltPercentage = -1;
	private static int adIQuityPercentage = -1;
	private static int amazonPercentage = -1;
	private static int samsungAdHubPercentage = -1;
	private static int appLovinPercentage = -1;
	private static int startAppPercentage = -1;
	private static int airpushPercentage = -1;
	private static int airpush360Percentage = -1;
	private static int staticAdPercentage = -1;

	// Cut offs. Used internally.
	private static int adMobCutOff = -1;
	/**
	 * Only the AdMob, LeadBolt and StartApp cut offs are ever assigned. The rest are only reset.
	 */
	private static int millennialMediaCutOff = -1;
	private static int mobPartnerCutOff = -1;
	private static int adZerkCutOff = -1;
	private static int javascriptAdCutOff = -1;
	private static int leadBoltCutOff = -1;
	private static int adIQuityCutOff = -1;
	private static int amazonCutOff = -1;
	private static int samsungAdHubCutOff = -1;
	private static int appLovinCutOff = -1;
	private static int startAppCutOff = -1;
	private static int airpushCutOff = -1;
	private static int airpush360CutOff = -1;
	private static int staticAdCutOff = -1;

	/** Flag to see if percentages have been computed yet. **/
	private static boolean percentagesInitialized = false;

	/**
	 * Clears the computed cut offs if AdMob was disabled, and enables AdMob
	 * again.
	 */
	static void resetCutOffs() {
		// Cut offs are cleared only when AdMob had been left out, so the next selectAdNetwork
		// rebuilds them with AdMob counted again.
		if (adMobDisabled) {
			percentagesInitialized = false;
			adMobCutOff = -1;
			millennialMediaCutOff = -1;
			mobPartnerCutOff = -1;
			adZerkCutOff = -1;
			javascriptAdCutOff = -1;
			leadBoltCutOff = -1;
			adIQuityCutOff = -1;
			amazonCutOff = -1;
			samsungAdHubCutOff = -1;
			appLovinCutOff = -1;
			startAppCutOff = -1;
			airpushCutOff = -1;
			airpush360CutOff = -1;
			staticAdCutOff = -1;
		}
		adMobDisabled = false;
	}

	/**
	 * Index of the last network tried when a network fails to load and the
	 * controller falls back to the next one.
	 */
	private static int currentFallbackIndex;
	/**
	 * countActiveNetworks returns at most 3 here, so this is 9 and the fallback scan covers slots
	 * up to 9; it only has to reach StartApp's slot 8.
	 */
	private static final int maxFallbackIndex = Math.max(AdMediator.countActiveNetworks(), 9);

	@Override
	public void resetFallbackIndex() {
		currentFallbackIndex = 0;
	}

	@Override
	public void loadNextFallbackNetwork(Activity activity, View container) {
		if (container == null) {
			return;
		}

		AdNetwork network = null;
		// The pre-increment moves past the slot tried last. After a reset the scan starts at 1 and
		// gets AdMob; the next call starts at 2, finds StartApp at 8 and stores 8; the call after
		// starts at 9, finds no slot and leaves network null, so nothing is attached.
		for (int i = ++currentFallbackIndex; i <= maxFallbackIndex; i++) {
			/* AdMob. */
			if (!adMobDisabled && i == 1) {
				// currentFallbackIndex is not updated here because slot 1 can only be reached when
				// it already equals 1.
				network = createAdMobNetwork();
				break;
			}

			/* LeadBolt. */
			else if (leadBoltEnabled && i == 4) {
				network = createLeadBoltNetwork();
				currentFallbackIndex = i;
				break;
			}

			/* StartApp */
			else if (i == 8) {
				network = createStartAppNetwork();
				currentFallbackIndex = i;
				break;
			}
		}

		// The network is handed this controller and marked inactive, the same way selectAdNetwork
		// prepares its choice.
		if (network != null) {
			network.controller = this;
			network.active = false;
		}

		if (network != null) {
			// The banner is attached only when the container holds a view with the network's own
			// container id; otherwise the call does nothing further.
			View fill = ViewUtils.findView(container, network.getContainerViewId());
			if (fill != null) {
				network.attachBanner(activity, fill);
			}
		}
	}

	/**
	 * Randomly chooses the next ad network and returns a reference to it.
	 * 
	 * @return An ad network, or null if none was chosen
	 */
	public AdNetwork selectAdNetwork() {
		AdNetwork network = null;
		if (!adsEnabled) {
			return network;
		}

		// nextInt(100) gives 0 to 99, so a cut off of 100 covers every draw.
		Random rand = new Random();
		int randomInt = rand.nextInt(100);

		// Determine the number of ad networks to load.
		final int numberOfAdNetworks = countActiveNetworks();
		int totalPercentage = 0;

		if (!adMobDisabled) {
			totalPercentage += adMobPercentage;
		}
		if (leadBoltEnabled) {
			totalPercentage += leadBoltPercentage;
		}
		totalPercentage += startAppPercentage;

		// Shares are rebuilt whenever the active shares do not total 100. From the initial -1
		// values, AdMob and StartApp give -2, so with two networks each gets 100 / 2 = 50; with
		// StartApp alone it gets 100.
		if (totalPercentage != 100 && numberOfAdNetworks > 0) {
			// The remainder goes to the first active network. With three networks, 100 % 3 = 1 and
			// 100 / 3 = 33, so the first gets 34 and the others 33, totalling 100.
			int remainder = 100 % numberOfAdNetworks;
			// initialize network precentages
			int eachAd;
			if (numberOfAdNetworks != 1) {
				eachAd = 100 / numberOfAdNetworks;
			} else {
				eachAd = 100;
			}

			if (!adMobDisabled) {
				adMobPercentage = remainder + eachAd;
				remainder = 0;
			}

			if (leadBoltEnabled) {
				leadBoltPercentage = remainder + eachAd;
				remainder = 0;
			}

			startAppPercentage = eachAd + remainder;
		}

		// Cut offs are running sums of the shares in AdMob, LeadBolt, StartApp order. With 50 and
		// 50, AdMob's cut off is 50 and StartApp's is 100.
		if (!percentagesInitialized) {
			int startingPercentage = 0;

			if (!adMobDisabled) {
				adMobCutOff = adMobPercentage + startingPercentage;
				startingPercentage += adMobPercentage;
			}
			if (leadBoltEnabled) {
				leadBoltCutOff = leadBoltPercentage + startingPercentage;
				startingPercentage += leadBoltPercentage;
			}
			startAppCutOff = startingPercentage + startAppPercentage;
			startingPercentage += startAppPercentage;
		}

		// The checks run in the same order as the running sums, so each network owns the draws
		// from the previous cut off up to its own. With cut offs 50 and 100, a draw of 0-49 picks
		// AdMob and 50-99 picks StartApp.
		if (!adMobDisabled && randomInt < adMobCutOff) {
			// AdMob
			network = createAdMobNetwork();
		} else if (leadBoltEnabled && randomInt < leadBoltCutOff) {
			// LEADBOLT
			network = createLeadBoltNetwork();
		} else if (randomInt < startAppCutOff) {
			network = createStartAppNetwork();
		}

		if (network != null) {
			network.controller = this;
			network.active = false;

			// A fresh pick starts the fallback scan over from slot 1.
			currentFallbackIndex = 0;
		}

		return network;
	}

	/**
	 * StartApp is always counted, so the result is between 1 and 3 and never 0.
	 */
	private static int countActiveNetworks() {
		int result = 0;

		if (!adMobDisabled) {
			result++;
		}
		if (leadBoltEnabled) {
			result++;
		}

		// for startapp
		result++;

		return result;
	}

	/**
	 * Looks at each ad network singleton that has been created.
	 */
	static void verifyNetworks() {
		if (adMobNetwork != null) {
			AdMobBanner network = adMobNetwork;
		}
		if (millennialMediaNetwork != null) {
			MillennialMediaBanner network = millennialMediaNetwork;
		}
		if (mobPartnerNetwork != null) {
			MobPartnerNetwork network = mobPartnerNetwork;
		}
		if (adZerkNetwork != null) {
			NoOpBannerNetwork network = adZerkNetwork;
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
		if (amazonNetwork != null) {
			AmazonNetwork network = amazonNetwork;
		}
		if (samsungAdHubNetwork != null) {
			SamsungAdHubNetwork network = samsungAdHubNetwork;
		}
		if (appLovinNetwork != null) {
			NoOpOfferwallNetwork network = appLovinNetwork;
		}
		if (startAppNetwork != null) {
			StartAppNetwork network = startAppNetwork;
		}
		if (airpushNetwork != null) {
			NoOpNativeNetwork network = airpushNetwork;
		}
		if (airpush360Network != null) {
			Custom360Network network = airpush360Network;
		}
		if (nullNetwork != null) {
			NullAdNetwork network = nullNetwork;
		}
	}

	/**
	 * Looks at each ad network singleton that has been created.
	 */
	static void checkNetworks() {
		if (adMobNetwork != null) {
			AdMobBanner network = adMobNetwork;
		}
		if (millennialMediaNetwork != null) {
			MillennialMediaBanner network = millennialMediaNetwork;
		}
		if (mobPartnerNetwork != null) {
			MobPartnerNetwork network = mobPartnerNetwork;
		}
		if (adZerkNetwork != null) {
			NoOpBannerNetwork network = adZerkNetwork;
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
		if (amazonNetwork != null) {
			AmazonNetwork network = amazonNetwork;
		}
		if (samsungAdHubNetwork != null) {
			SamsungAdHubNetwork network = samsungAdHubNetwork;
		}
		if (appLovinNetwork != null) {
			NoOpOfferwallNetwork network = appLovinNetwork;
		}
		if (startAppNetwork != null) {
			StartAppNetwork network = startAppNetwork;
		}
		if (airpushNetwork != null) {
			NoOpNativeNetwork network = airpushNetwork;
		}
		if (airpush360Network != null) {
			Custom360Network network = airpush360Network;
		}
		if (nullNetwork != null) {
			NullAdNetwork network = nullNetwork;
		}
	}

	/** Hook up Java's lifecycles to each ad network. */
	static void dispatchActivityCreate(Activity activity) {
		// Only networks already created receive the event; one created later misses the lifecycle
		// calls that came before it.
		if (adMobNetwork != null) {
			adMobNetwork.onActivityCreated(activity);
		}
		if (millennialMediaNetwork != null) {
			millennialMediaNetwork.onActivityCreated(activity);
		}
		if (mobPartnerNetwork != null) {
			mobPartnerNetwork.onActivityCreated(activity);
		}
		if (adZerkNetwork != null) {
			adZerkNetwork.onActivityCreated(activity);
		}
		if (javascriptAdNetwork != null) {
			javascriptAdNetwork.onActivityCreated(activity);
		}
		if (leadBoltNetwork != null) {
			leadBoltNetwork.onActivityCreated(activity);
		}
		if (adIQuityNetwork != null) {
			adIQuityNetwork.onActivityCreated(activity);
		}
		if (amazonNetwork != null) {
			amazonNetwork.onActivityCreated(activity);
		}
		if (samsungAdHubNetwork != null) {
			samsungAdHubNetwork.onActivityCreated(activity);
		}
		if (appLovinNetwork != null) {
			appLovinNetwork.onActivityCreated(activity);
		}
		if (startAppNetwork != null) {
			startAppNetwork.onActivityCreated(activity);
		}
		if (airpushNetwork != null) {
			airpushNetwork.onActivityCreated(activity);
		}
		if (airpush360Network != null) {
			airpush360Network.onActivityCreated(activity);
		}
		if (nullNetwork != null) {
			nullNetwork.onActivityCreated(activity);
		}
	}

	/**
	 * Same pattern as dispatchActivityCreate, for the resume event.
	 */
	static void dispatchActivityResume(Activity activity) {
		if (adMobNetwork != null) {
			adMobNetwork.onActivityResumed(activity);
		}
		if (millennialMediaNetwork != null) {
			millennialMediaNetwork.onActivityResumed(activity);
		}
		if (mobPartnerNetwork != null) {
			mobPartnerNetwork.onActivityResumed(activity);
		}
		if (adZerkNetwork != null) {
			adZerkNetwork.onActivityResumed(activity);
		}
		if (javascriptAdNetwork != null) {
			javascriptAdNetwork.onActivityResumed(activity);
		}
		if (leadBoltNetwork != null) {
			leadBoltNetwork.onActivityResumed(activity);
		}
		if (adIQuityNetwork != null) {
			adIQuityNetwork.onActivityResumed(activity);
		}
		if (amazonNetwork != null) {
			amazonNetwork.onActivityResumed(activity);
		}
		if (samsungAdHubNetwork != null) {
			samsungAdHubNetwork.onActivityResumed(activity);
		}
		if (appLovinNetwork != null) {
			appLovinNetwork.onActivityResumed(activity);
		}
		if (startAppNetwork != null) {
			startAppNetwork.onActivityResumed(activity);
		}
		if (airpushNetwork != null) {
			airpushNetwork.onActivityResumed(activity);
		}
		if (airpush360Network != null) {
			airpush360Network.onActivityResumed(activity);
		}
		if (nullNetwork != null) {
			nullNetwork.onActivityResumed(activity);
		}
	}

	/**
	 * Same pattern as dispatchActivityCreate, for the pause event.
	 */
	static void dispatchActivityPause(Activity activity) {
		if (adMobNetwork != null) {
			adMobNetwork.onActivityPaused(activity);
		}
		if (millennialMediaNetwork != null) {
			millennialMediaNetwork.onActivityPaused(activity);
		}
		if (mobPartnerNetwork != null) {
			mobPartnerNetwork.onActivityPaused(activity);
		}
		if (adZerkNetwork != null) {
			adZerkNetwork.onActivityPaused(activity);
		}
		if (javascriptAdNetwork != null) {
			javascriptAdNetwork.onActivityPaused(activity);
		}
		if (leadBoltNetwork != null) {
			leadBoltNetwork.onActivityPaused(activity);
		}
		if (adIQuityNetwork != null) {
			adIQuityNetwork.onActivityPaused(activity);
		}
		if (amazonNetwork != null) {
			amazonNetwork.onActivityPaused(activity);
		}
		if (samsungAdHubNetwork != null) {
			samsungAdHubNetwork.onActivityPaused(activity);
		}
		if (appLovinNetwork != null) {
			appLovinNetwork.onActivityPaused(activity);
		}
		if (startAppNetwork != null) {
			startAppNetwork.onActivityPaused(activity);
		}
		if (airpushNetwork != null) {
			airpushNetwork.onActivityPaused(activity);
		}
		if (airpush360Network != null) {
			airpush360Network.onActivityPaused(activity);
		}
		if (nullNetwork != null) {
			nullNetwork.onActivityPaused(activity);
		}
	}

	/**
	 * Establishes a single static entry point for StartApp SDK initialization.
	 */
	static void initStartAppSdk(Context context) {
		// Uses the same two id strings that createStartAppNetwork passes to the StartAppNetwork
		// constructor.
		StartAppNetwork.initSdk(context, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
	}

	/*
	 * Lazy creators/getters for singletons.
	 */
	private static AdNetwork createAdMobNetwork() {
		// The first call creates the instance and later calls return that same object, so
		// selection, fallback and the dispatch methods all reach one AdMob network.
		if (adMobNetwork == null) {
			adMobNetwork = new AdMobBanner();
		}
		return adMobNetwork;
	}

	private static AdNetwork createLeadBoltNetwork() {
		if (leadBoltNetwork == null) {
			leadBoltNetwork = new LeadBoltNetwork();
		}
		return leadBoltNetwork;
	}

	/**
	 * Same lazy pattern as createAdMobNetwork; the StartApp instance is built with the same ids
	 * used by initStartAppSdk.
	 */
	private static AdNetwork createStartAppNetwork() {
		if (startAppNetwork == null) {
			startAppNetwork = new StartAppNetwork("YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
		}
		return startAppNetwork;
	}
}
