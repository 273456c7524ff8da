/*
 * Forwards each SDK response string to the Lua callback and returns empty.
 */
package org.cocos2dx.lua;

import com.mirolia.ul.CommonSdk;

public class ULCommonSdk implements CommonSdk{
    @Override
    public String response(String restr) {
        ULNativeController.sendMsgToGame(restr);
        
        return "";
    }
}
