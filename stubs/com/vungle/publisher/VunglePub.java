// Stand-in for the Vungle ad SDK: no network; init readies an ad at once while fill is on, and
// playAd plays it at once through the listeners and readies the next.
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

public class VunglePub {
    /** Whether the network has ads to give; only tests turn it off. */
    public static boolean fill = true;

    private static final int VIDEO_MILLIS = 15000;
    private static final VunglePub instance = new VunglePub();

    private boolean playable = false;
    private EventListener[] listeners = new EventListener[0];

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        playable = fill;
        Log.d("VunglePub", "init appId " + appId);
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = eventListeners;
        for (EventListener listener : listeners) {
            listener.onAdPlayableChanged(playable);
        }
    }

    public boolean isAdPlayable() {
        return playable;
    }

    /**
     * Callbacks run inside this call, unlike Vungle, which reports them after playAd returns.
     */
    public void playAd() {
        if (!playable) {
            return;
        }
        for (EventListener listener : listeners) {
            listener.onAdStart();
            listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
            listener.onAdEnd(true, false);
        }
        playable = fill;
        for (EventListener listener : listeners) {
            listener.onAdPlayableChanged(playable);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
