/*
 * Prepares every Lua-side test. Before each one it turns all network fill flags back on, then
 * builds AppActivity through setup, which creates, starts and resumes it. It then sets the Lua
 * callback name. The helpers read the bridge and SDK log lines that Robolectric's ShadowLog keeps.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.chartboost.sdk.Chartboost;
import com.jirbo.adcolony.AdColony;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as the program does, with Lua's callback set, and reads what reached Lua. */
@RunWith(RobolectricTestRunner.class)
public abstract class LuaTestBase {
    static final String LUA_FUNC = "onNativeMsg";

    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void startActivity() {
        // The flags are static and survive from test to test, so each test has to reset them to
        // start with every network filled.
        Chartboost.fill = true;
        AppLovinIncentivizedInterstitial.fill = true;
        AppLovinIncentivizedInterstitial.watchedToEnd = true;
        AdColony.fill = true;
        VunglePub.fill = true;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        ULNativeController.setCallFuncName(LUA_FUNC);
    }

    /** The messages that reached the Lua function, after the main looper has run. */
    static List<String> luaMessages() {
        // Posted work, such as Vungle's main-thread show, runs first so that its result is in the
        // log.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        String prefix = LUA_FUNC + "(";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
            if (item.msg.startsWith(prefix)) {
                // Cuts off the name, the opening parenthesis and the last character, so
                // onNativeMsg({"a":1}) gives {"a":1}.
                messages.add(item.msg.substring(prefix.length(), item.msg.length() - 1));
            }
        }
        return messages;
    }

    /** Everything an SDK logged under its tag. */
    static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }
}
