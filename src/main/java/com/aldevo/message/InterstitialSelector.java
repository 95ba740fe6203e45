package com.aldevo.message;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * {@link InterstitialSelector} contains methods which randomly choose an
 * interstitial ad network and create its {@link InterstitialHelperBase}.
 */
public final class InterstitialSelector {
    /*
     * Controls the probability of loading a specific network. A value of -1
     * gives the network an even share of 100 among all candidates.
     */

    /** Control probability of loading a specific network. **/
    private static int millennialMediaPercentage = -1;
    /**
     * Only the AdMob and StartApp weights are read below. The other fields are never used in
     * selection.
     */
    private static int mobPartnerPercentage = -1;
    private static int adZerkPercentage = -1;
    private static int adMobPercentage = -1;
    private static int javascriptAdPercentage = -1;
    private static int leadBoltPercentage = -1;
    private static int adIQuityPercentage = -1;

    private static int startAppPercentage = -1;

    private static int amazonPercentage = -1;
    private static int samsungAdHubPercentage = -1;
    private static int appLovinPercentage = -1;

    private static Random random = new Random();

    static abstract class WeightedNetwork {
        final int weight;
        final String name;

        public WeightedNetwork(int weight, String name) {
            this.weight = weight;
            this.name = name;
        }

        abstract InterstitialHelperBase createInterstitial();
    }

    /**
     * A negative weight means "use automaticWeight". Example: two automatic networks at 50 each
     * give a total of 100, with ranges 0-49 and 50-99.
     */
    private static int computeWeightTotal(List<WeightedNetwork> networks, final int automaticWeight) {
        int total = 0;
        if (networks != null) {
            for (WeightedNetwork network : networks) {
                if (network.weight < 0) {
                    total += automaticWeight;
                } else {
                    total += network.weight;
                }
            }
        }

        return total;
    }

    /**
     * Randomly chooses the next network and returns a reference to it.
     * 
     * @return An interstitial network
     */
    public static InterstitialHelperBase selectInterstitial() {
        InterstitialHelperBase result = null;
        List<WeightedNetwork> candidates = new ArrayList<WeightedNetwork>();

        candidates.add(new WeightedNetwork(adMobPercentage, "AdMob") {
            @Override
            InterstitialHelperBase createInterstitial() {
                return new AdMobInterstitial("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
            }
        });

        candidates.add(new WeightedNetwork(startAppPercentage, "StartApp") {
            @Override
            InterstitialHelperBase createInterstitial() {
                return new StartAppInterstitial("YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
            }
        });

        if (candidates.size() > 1) {
            // Integer division can drop part of 100. With 3 candidates, 33 each totals 99, so the
            // random bound follows the real total instead of 100.
            final int automaticWeight = 100 / candidates.size();

            final int maxRandomValue = computeWeightTotal(candidates, automaticWeight);
            // nextInt throws if this total is 0, which would happen if every explicit weight were
            // 0.
            final int randomValue = random.nextInt(maxRandomValue);

            int total = 0;
            // This walk must use the same weight rule as computeWeightTotal, or some values would
            // match no candidate.
            for (WeightedNetwork candidate : candidates) {
                int value;
                if (candidate.weight < 0) {
                    value = automaticWeight;
                } else {
                    value = candidate.weight;
                }
                total += value;
                if (randomValue < total) {
                    result = candidate.createInterstitial();
                    break;
                }
            }
        } else if (candidates.size() == 1) {
            WeightedNetwork candidate = candidates.get(0);
            result = candidate.createInterstitial();
        }

        if (result != null) {
            // Unlike banners, a selected interstitial starts active.
            result.active = true;
        }

        return result;
    }

    /**
     * Establishes a single static entry point for StartApp SDK initialization.
     */
    static void initStartAppSdk(Context context) {
        StartAppInterstitial.initSdk(context, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
    }
}
