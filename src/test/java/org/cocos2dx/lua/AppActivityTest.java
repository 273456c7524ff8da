/*
 * Checks the Java side of the Lua bridge on an AppActivity started by Robolectric. It covers how
 * messages reach the stored Lua callback and the echo self-tests. It also covers the reflective
 * router, SDK start-up from the config, the UUID built from device ids and lifecycle forwarding.
 * Each test reads what reached Lua, or what an SDK logged, through LuaTestBase.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.ParseException;
import com.mirolia.ul.UnipayApplication;

import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

public class AppActivityTest extends LuaTestBase {

    @Test
    public void startCreatesApplicationAndHandsActivityToBridge() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UnipayApplication);
        assertSame(activity, ULNativeController.appActivity);
    }

    @Test
    public void luaCallbackNameIsStoredAndMessagesWaitForIt() {
        // The name that LuaTestBase set comes back inside a callFuncName JSON field.
        assertEquals(LUA_FUNC, JsonObject.readFrom(ULNativeController.getCallFuncName("")).get("callFuncName").asString());

        ULNativeController.setCallFuncName("");
        ShadowLog.clear();
        ULNativeController.sendMsgToGame("{\"early\":1}");
        // With an empty callback name, nothing has been passed to Lua yet.
        assertEquals("", log("LuaBridge"));

        ULNativeController.setCallFuncName("onOther");
        ULNativeController.sendMsgToGame("{\"late\":1}");
        // Only the last call is checked; the early message may be delivered ahead of it once a
        // name is set.
        assertTrue(log("LuaBridge").endsWith("onOther({\"late\":1})\n"));
    }

    @Test
    public void selfTestsEchoToLua() {
        ULNativeController.testString("abc");
        ULNativeController.testTable("{\"k\":2}");
        // Index 0 is skipped because it reached Lua before these calls; each echo carries an added
        // "test" field.
        assertEquals(Arrays.asList("{\"ret\":\"abc\",\"test\":\"test true\"}", "{\"k\":2,\"test\":\"test true\"}"),
                luaMessages().subList(1, 3));
        try {
            ULNativeController.testTable("{k");
            // A malformed table lets the ParseException out of testTable instead of answering Lua.
            fail("malformed table must throw");
        } catch (ParseException expected) {
        }
    }

    @Test
    public void routerCallsStaticMethodByName() {
        String ok = ULNativeController.router(
                "{\"className\":\"org.cocos2dx.lua.ULNativeController\",\"methodName\":\"testString\",\"params\":\"hi\"}");
        assertEquals("{\"ret\":\"OK\"}", ok);
        // params is passed on as its JSON text, so the string hi arrives with its quotes, while
        // the router answers OK on its own.
        assertTrue(luaMessages().get(1).contains("\"ret\":\"\\\"hi\\\"\""));

        String err = ULNativeController.router("{\"className\":\"no.Such\",\"methodName\":\"testString\",\"params\":\"hi\"}");
        // A missing class is reported in an err field, not thrown.
        assertTrue(JsonObject.readFrom(err).get("err").asString().contains("ClassNotFoundException"));
    }

    @Test
    public void initStartsEachSdkWithTheConfig() {
        ULNativeController.initULSDK("");
        // The ids come from the config asset that CommonBaseSdk.init reads.
        assertTrue(log("Chartboost").contains("start appId app-chartboost-0001 appSignature sig-chartboost-0001"));
        assertTrue(log("AppLovinSdk").contains("initialized"));
        assertTrue(log("AdColony").contains("configure appId app-adcolony-0001 zoneId zone-adcolony-0001"));
        assertTrue(log("VunglePub").contains("init appId app-vungle-0001"));
        assertTrue(log("MobclickAgent").contains("start appKey key-umeng-0001 channel channel-test"));
    }

    @Test
    public void uuidIsBuiltFromImeiMacAndSimSerial() {
        // The phone-state permission is granted so the device and SIM ids can be read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
        shadowOf(tm).setDeviceId("356938035643809");
        shadowOf(tm).setSimSerialNumber("8991101200003204510");
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("02:1a:11:f0:4c:27");
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(info);

        String uuid = JsonObject.readFrom(ULNativeController.getUUID("")).get("uuid").asString();

        long high = (long) "356938035643809".hashCode() << 32;
        // Each String hash is an int widened to long with sign extension. A negative MAC or SIM
        // hash therefore sets all 32 upper bits of low.
        long low = (long) "02:1a:11:f0:4c:27".hashCode() | (long) "8991101200003204510".hashCode();
        assertEquals(new UUID(high, low).toString(), uuid);
    }

    @Test
    public void lifecycleReachesUmengAndChartboost() {
        ULNativeController.initULSDK("");
        // Delayed work posted during start-up runs out before the log is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowLog.clear();
        controller.pause();
        controller.resume();
        // An immediate pause and resume starts no new session, while a pause of two seconds does.
        assertFalse(log("MobclickAgent").contains("new session"));

        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.resume();
        assertTrue(log("MobclickAgent").contains("new session"));

        activity.onBackPressed();
        assertTrue(log("Chartboost").contains("back pressed"));
    }
}
