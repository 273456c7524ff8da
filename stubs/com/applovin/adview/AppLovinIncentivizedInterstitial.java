// Stand-in for the AppLovin ad SDK's rewarded video: no network; a preload readies an ad at once
// while fill is on, and a show plays it at once through the listeners and uses it up; the reward
// is verified as the video starts, whether or not it is watched to the end.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;
import java.util.Map;

public class AppLovinIncentivizedInterstitial {
    /** Whether the network has ads to give; only tests turn it off. */
    public static boolean fill = true;

    /** Whether each video is watched to its end, not closed early; only tests turn it off. */
    public static boolean watchedToEnd = true;

    private static final int NO_FILL = 204;

    private AppLovinAd ad = null;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        if (!fill) {
            listener.failedToReceiveAd(NO_FILL);
            return;
        }
        ad = new AppLovinAd() {
        };
        listener.adReceived(ad);
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        AppLovinAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        Map<String, String> response = new HashMap<>();
        response.put("currency", "coins");
        response.put("amount", "1");
        displayListener.adDisplayed(shown);
        playbackListener.videoPlaybackBegan(shown);
        rewardListener.userRewardVerified(shown, response);
        // percentViewed is a fixed 100 or 40 here; AppLovin reports the share actually watched.
        playbackListener.videoPlaybackEnded(shown, watchedToEnd ? 100 : 40, watchedToEnd);
        displayListener.adHidden(shown);
    }
}
