// Stand-in for the Chartboost ad SDK: no network; a cache call readies an ad at once while fill is
// on, and a show plays it at once through the delegate.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final String TAG = "Chartboost";

    /** Whether the network has ads to give; only tests turn it off. */
    public static boolean fill = true;

    private static ChartboostDelegate delegate;
    private static boolean autoCache;
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static final Set<String> interstitials = new HashSet<>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        rewardedVideos.clear();
        interstitials.clear();
        Log.d(TAG, "start appId " + appId + " appSignature " + appSignature);
    }

    /**
     * Returns a fixed string in this stub, while the real SDK returns its version.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void setActivityCallbacks(boolean enabled) {
    }

    public static void setAutoCacheAds(boolean autoCacheAds) {
        autoCache = autoCacheAds;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    /**
     * The lifecycle hooks here do nothing, while the real SDK uses them to follow the host
     * activity.
     */
    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    /** Ads play to their end at once, so no view is ever open to close. */
    public static boolean onBackPressed() {
        // The real SDK returns true when the press closed one of its views; this stub always
        // returns false.
        Log.d(TAG, "back pressed, no open view");
        return false;
    }

    public static void cacheRewardedVideo(String location) {
        if (!fill) {
            delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
        } else if (rewardedVideos.add(location)) {
            delegate.didCacheRewardedVideo(location);
        }
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (!rewardedVideos.remove(location)) {
            delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
            return;
        }
        // The delegate calls run synchronously in one fixed order, while the real SDK shows the
        // video and calls back as the user watches and closes it.
        delegate.willDisplayVideo(location);
        delegate.didDisplayRewardedVideo(location);
        delegate.didCompleteRewardedVideo(location, 1);
        delegate.didCloseRewardedVideo(location);
        delegate.didDismissRewardedVideo(location);
        if (autoCache) {
            cacheRewardedVideo(location);
        }
    }

    public static void cacheInterstitial(String location) {
        if (!fill) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
        } else if (interstitials.add(location)) {
            delegate.didCacheInterstitial(location);
        }
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (!interstitials.remove(location)) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            return;
        }
        delegate.didDisplayInterstitial(location);
        delegate.didCloseInterstitial(location);
        delegate.didDismissInterstitial(location);
        if (autoCache) {
            cacheInterstitial(location);
        }
    }
}
