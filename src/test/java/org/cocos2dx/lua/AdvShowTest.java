/*
 * Sends ad commands to ULNativeController the way Lua does and checks the AdvShowResult that
 * reaches Lua. LuaTestBase turns every network's fill flag on before each test. A test turns flags
 * off before initULSDK to empty a network and follow the fallback from Chartboost to AppLovin to
 * Vungle, as the log checks show.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.chartboost.sdk.Chartboost;
import com.eclipsesource.json.JsonObject;
import com.jirbo.adcolony.AdColony;
import com.vungle.publisher.VunglePub;

import java.util.List;

import org.junit.Test;

public class AdvShowTest extends LuaTestBase {

    /** Sends a command as Lua does and returns the data of the last ad result that reached Lua. */
    private static JsonObject send(String msg) {
        // The immediate reply only says the command was accepted; the ad result comes later as a
        // separate message.
        assertEquals("true", JsonObject.readFrom(ULNativeController.sendMsgToSdk(msg)).get("ret").toString());
        List<String> messages = luaMessages();
        JsonObject last = JsonObject.readFrom(messages.get(messages.size() - 1));
        // If the last message is something else, this returns null and the caller's getInt fails
        // the test with a NullPointerException.
        return "AdvShowResult".equals(last.getString("cmd", "")) ? last.get("data").asObject() : null;
    }

    @Test
    public void rewardedVideoReportsItsRewardsId() {
        ULNativeController.initULSDK("");
        JsonObject result = send("{\"cmd\":\"showAdv\",\"data\":{\"rewardsId\":7}}");
        assertEquals(1, result.getInt("code", -1));
        assertEquals(7, result.getInt("rewardsId", -1));

        // A string rewardsId "8" also comes back as the number 8.
        assertEquals(8, send("{\"cmd\":\"showAdv\",\"data\":{\"rewardsId\":\"8\"}}").getInt("rewardsId", -1));
    }

    @Test
    public void interstitialReportsWhenClosed() {
        ULNativeController.initULSDK("");
        JsonObject result = send("{\"cmd\":\"showAdv\",\"data\":{\"type\":\"interstitial\"}}");
        assertEquals(1, result.getInt("code", -1));
        // An interstitial request without a rewardsId reports 0.
        assertEquals(0, result.getInt("rewardsId", -1));
    }

    @Test
    public void interstitialWithoutCacheFailsAtOnce() {
        Chartboost.fill = false;
        ULNativeController.initULSDK("");
        assertEquals(0, send("{\"cmd\":\"showAdv\",\"data\":{\"type\":\"interstitial\"}}").getInt("code", -1));
    }

    @Test
    public void adcolonyReportsEachRewardOutcome() {
        ULNativeController.initULSDK("");
        JsonObject result = send("{\"cmd\":\"showAdcolonyAdv\",\"data\":{\"rewardsId\":3}}");
        assertEquals(1, result.getInt("code", -1));
        assertEquals(3, result.getInt("rewardsId", -1));

        AdColony.fill = false;
        ULNativeController.initULSDK("");
        assertEquals(0, send("{\"cmd\":\"showAdcolonyAdv\",\"data\":{\"rewardsId\":4}}").getInt("code", -1));
    }

    @Test
    public void badMessagesAnswerRetFalse() {
        ULNativeController.initULSDK("");
        assertEquals("{\"ret\":false}", ULNativeController.sendMsgToSdk("{\"cmd\":\"noSuchCmd\",\"data\":{}}"));
        // Truncated JSON gets the same answer as an unknown cmd, and no exception reaches the
        // caller.
        assertEquals("{\"ret\":false}", ULNativeController.sendMsgToSdk("{\"cmd\":"));
    }

    @Test
    public void chartboostWithoutFillFallsBackToApplovin() {
        Chartboost.fill = false;
        ULNativeController.initULSDK("");
        JsonObject result = send("{\"cmd\":\"showAdv\",\"data\":{\"rewardsId\":6}}");
        assertEquals(6, result.getInt("rewardsId", -1));
        assertTrue(log("Applovin").contains("Ad Dismissed"));
        // AppLovin played the ad, so the chain stopped before Vungle.
        assertFalse(log("Vungle").contains("onAdStart"));

        // The reward is still verified at video start, yet a video closed early reports code 0.
        AppLovinIncentivizedInterstitial.watchedToEnd = false;
        assertEquals(0, send("{\"cmd\":\"showAdv\",\"data\":{\"rewardsId\":6}}").getInt("code", -1));
    }

    @Test
    public void vunglePlaysWhenNeitherOtherNetworkHasFill() {
        Chartboost.fill = false;
        AppLovinIncentivizedInterstitial.fill = false;
        ULNativeController.initULSDK("");
        JsonObject result = send("{\"cmd\":\"showAdv\",\"data\":{\"rewardsId\":5}}");
        assertEquals(1, result.getInt("code", -1));
        assertEquals(5, result.getInt("rewardsId", -1));
    }

    @Test
    public void noNetworkWithFillGivesCode0() {
        Chartboost.fill = false;
        AppLovinIncentivizedInterstitial.fill = false;
        VunglePub.fill = false;
        ULNativeController.initULSDK("");
        // With no network filled, the chain ends with code 0.
        assertEquals(0, send("{\"cmd\":\"showAdv\",\"data\":{\"rewardsId\":5}}").getInt("code", -1));
    }
}
