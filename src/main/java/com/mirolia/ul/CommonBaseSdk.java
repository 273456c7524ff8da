package com.mirolia.ul;

import android.app.Activity;
import android.util.Log;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.mirolia.adv.CommonAdcolony;
import com.mirolia.adv.CommonChartboost;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Shared state and JSON helpers of the SDK layer. Messages in both directions have the shape
 * {"cmd": ..., "data": {...}}.
 */
public class CommonBaseSdk {
    private static String Tag = "CommonBaseSdk";

    public static final String Lua_Cmd_AdvShowResult = "AdvShowResult";

    public static Activity sActivity = null;
    /**
     * Stays null if the config asset can't be read or parsed; the GetJson helpers then treat the
     * config as empty.
     */
    public static JsonObject sConfigJsonObject = null;
    static CommonSdk sCommonSdk = null;

    /**
     * Keeps the activity and the game side, and reads the asset ulsdk_config.json. Without the
     * asset the wrappers fall back to their placeholder values.
     */
    public static void init(Activity activity, CommonSdk commonSdk) {
        sActivity = activity;
        sCommonSdk = commonSdk;
        try {
            Reader reader = new InputStreamReader(activity.getAssets().open("ulsdk_config.json"), "UTF-8");
            sConfigJsonObject = JsonObject.readFrom(reader);
            reader.close();
        } catch (Exception e) {
            // Any failure, whether a missing asset or bad JSON, is only logged; sConfigJsonObject
            // keeps its earlier value.
            Log.e(Tag, "no config: " + e.toString());
        }
    }

    /**
     * A null obj, a missing key or a value of another type all give def; the helpers below follow
     * the same rule.
     */
    public static JsonObject GetJsonValObject(JsonObject obj, String name, JsonObject def) {
        JsonValue val = obj == null ? null : obj.get(name);
        return val != null && val.isObject() ? val.asObject() : def;
    }

    public static String GetJsonVal(JsonObject obj, String name, String def) {
        JsonValue val = obj == null ? null : obj.get(name);
        return val != null && val.isString() ? val.asString() : def;
    }

    public static int GetJsonValInt(JsonObject obj, String name, int def) {
        JsonValue val = obj == null ? null : obj.get(name);
        // A number such as 7.5 passes isNumber, but asInt throws on it.
        return val != null && val.isNumber() ? val.asInt() : def;
    }

    // Sends a command to the game side
    public static void JsonRpcCall(String cmd, JsonObject params) {
        JsonObject jo = new JsonObject();
        jo.add("cmd", cmd);
        jo.add("data", params);
        // Throws if init has not run yet, since sCommonSdk is still null.
        sCommonSdk.response(jo.toString());
    }

    /**
     * Dispatches a command from the game. Malformed JSON or an unknown cmd throws.
     */
    public static String JsonAPI(String msgStr) {
        JsonObject jo = JsonObject.readFrom(msgStr);
        // A message with no "cmd" key throws here, because get returns null for it.
        String cmd = jo.get("cmd").asString();
        JsonValue data = jo.get("data");
        if ("showAdv".equals(cmd)) {
            CommonChartboost.showAdv(data);
        } else if ("showAdcolonyAdv".equals(cmd)) {
            CommonAdcolony.showAdv(data);
        } else {
            throw new IllegalArgumentException("unknown cmd " + cmd);
        }
        // The reply only echoes the cmd, e.g. {"cmd":"showAdv"}; the ad's outcome arrives later
        // through JsonRpcCall.
        JsonObject ret = new JsonObject();
        ret.add("cmd", cmd);
        return ret.toString();
    }
}
