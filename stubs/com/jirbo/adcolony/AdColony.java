// Stand-in for the AdColony ad SDK: no network; configure readies an ad in the zone at once while
// fill is on, and a show plays it at once through the listeners and readies the next.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
    private static final String TAG = "AdColony";

    /** Whether the network has ads to give; only tests turn it off. */
    public static boolean fill = true;

    private static String zone = null;
    private static boolean ready = false;
    private static final List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<>();
    private static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<>();

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        zone = zoneIds[0];
        ready = fill;
        availabilityListeners.clear();
        v4vcListeners.clear();
        Log.d(TAG, "configure appId " + appId + " zoneId " + zone);
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        availabilityListeners.add(listener);
        listener.onAdColonyAdAvailabilityChange(ready, zone);
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        v4vcListeners.add(listener);
    }

    public static String statusForZone(String zoneId) {
        // Only "active" or "invalid" here; AdColony also reports other states, such as loading.
        return zoneId.equals(zone) ? "active" : "invalid";
    }

    public static void resume(Activity activity) {
    }

    public static void pause() {
    }

    static void play(AdColonyAd ad, AdColonyAdListener listener) {
        boolean played = ready;
        if (played) {
            listener.onAdColonyAdStarted(ad);
        }
        AdColonyV4VCReward reward = new AdColonyV4VCReward(played);
        for (AdColonyV4VCListener v4vcListener : v4vcListeners) {
            v4vcListener.onAdColonyV4VCReward(reward);
        }
        listener.onAdColonyAdAttemptFinished(ad);
        ready = fill;
        for (AdColonyAdAvailabilityListener availabilityListener : availabilityListeners) {
            availabilityListener.onAdColonyAdAvailabilityChange(ready, zone);
        }
    }
}
