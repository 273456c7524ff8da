// Stand-in for the Cocos2d-x Lua bridge: there is no Lua state here, so a call is logged as name(value).
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "LuaBridge";

    /**
     * Only logs; the real bridge calls the Lua global function.
     */
    public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.d(TAG, luaFunctionName + "(" + value + ")");
    }
}
