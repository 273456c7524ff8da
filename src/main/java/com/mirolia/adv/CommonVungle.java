/*
 * Plays Vungle rewarded video for the game. sdkInit starts the SDK with the app id from
 * channel.advConfig and registers one static listener. showAdv records the rewardsId, then on the
 * main thread plays an ad or reports failure. Either outcome goes to the game through
 * sendShowResult, which reads the static rewardsId that showAdv and the listener share. sdkInit
 * needs CommonBaseSdk.init to have set sActivity and the config first.
 */
package com.mirolia.adv;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.mirolia.ul.CommonBaseSdk;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

/**
 * Vungle rewarded-video wrapper, the last network of the chain: with no playable ad the game gets
 * failure code 0 at once.
 */
public class CommonVungle extends CommonBaseSdk {
    private static String Tag = "Vungle";

    /**
     * Each showAdv overwrites this and sendShowResult parses it, so it must hold integer text. A
     * callback that arrives after a newer showAdv reports the newer id.
     */
    static  String rewardsId = "0";

    private static VunglePub vunglePub = VunglePub.getInstance();

    private static EventListener _thisListener = new EventListener() {
        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) {
            Log.d(Tag, "onAdPlayableChanged " + isAdPlayable);
        }

        @Override
        public void onAdStart() {
            Log.d(Tag, "onAdStart");
        }

        @Override
        public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
            Log.d(Tag, "onVideoView completed " + isCompletedView);
            // A view that ends incomplete sends no result.
            if (isCompletedView) {
                sendShowResult(1, "show vungle success!");
            }
        }

        @Override
        public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            Log.d(Tag, "onAdEnd");
        }
    };

    public static void sdkInit() {
        // A null config or a missing channel makes each lookup give its null default, so the app
        // id falls back to the placeholder.
        JsonObject advConfig = GetJsonValObject(GetJsonValObject(CommonBaseSdk.sConfigJsonObject,"channel",null),"advConfig",null);

        String vungleAppId = GetJsonVal(advConfig,"vungleAppId","YOUR_VUNGLE_APP_ID");
        Log.d(Tag,"vungleAppId " + vungleAppId);

        vunglePub.init(CommonBaseSdk.sActivity, vungleAppId);
        vunglePub.setEventListeners(_thisListener);
    }

    public static void showAdv(JsonValue jvData) {
        if(jvData == null){
            Log.d(Tag, "jvData is null");
            return;
        }

        JsonObject _json = jvData.asObject();
        rewardsId = GetJsonVal(_json,"rewardsId","0");
        // A number such as 7 is not a string, so the first lookup gives "0" and this line stores
        // "7". A string such as "8" is kept as it is.
        if("0".equals(rewardsId))rewardsId = String.valueOf(GetJsonValInt(_json,"rewardsId",0));

        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (vunglePub.isAdPlayable()) {
                    Log.d(Tag, "存在可播放广告");
                    vunglePub.playAd();
                } else {
                    Log.d(Tag, "不存在可播放广告");
                    sendShowResult(0, "doesn't exist vungle adv!");
                }
            }
        });
    }

    // Reports the show's outcome to the game with the rewardsId of the last showAdv call
    private static void sendShowResult(int code, String message) {
        JsonObject jsonParms = new JsonObject();
        jsonParms.add("code", code);
        jsonParms.add("rewardsId", Integer.parseInt(rewardsId));
        jsonParms.add("message", message);
        JsonRpcCall(CommonBaseSdk.Lua_Cmd_AdvShowResult, jsonParms);
    }

    public static void onResume() {
        vunglePub.onResume();
    }

    public static void onPause() {
        vunglePub.onPause();
    }
}
