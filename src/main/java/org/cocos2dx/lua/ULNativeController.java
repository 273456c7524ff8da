/*
 * Static bridge between Lua game code and Android: Lua calls these String-in, String-out methods,
 * and most of them reply with JSON text built with minimal-json. Two static fields are shared by
 * all calls: the activity and the name of a Lua global function. setAppActivity must run before
 * initULSDK or sendMsgToGame can work, and a callback name must be set before any message reaches
 * Lua. router dispatches to other Java classes by reflection. The device helpers combine hashes of
 * the IMEI, Wi-Fi MAC and SIM serial into a UUID string.
 */
package org.cocos2dx.lua;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.eclipsesource.json.JsonObject;
import com.mirolia.ul.CommonBaseSdk;

import java.lang.reflect.Method;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class ULNativeController {

    /**
     * Name of the Lua global function that receives messages; while it is empty, sendMsgToGame
     * sends nothing.
     */
    static String callFuncName = "";
    /**
     * Stays null until setAppActivity runs; until then initULSDK and sendMsgToGame fail inside
     * their catch blocks and do nothing.
     */
    static AppActivity appActivity = null;

    // init activiy
    public static void setAppActivity(AppActivity act){
        appActivity = act;
    }
    
    /**
     * Ignores its argument and reports the stored name, e.g.
     * {"callFuncName":"onNative","ret":true}.
     */
    public static String getCallFuncName(String temp){
        JsonObject jo = new JsonObject();
        try {
            jo.set("callFuncName", callFuncName);
            jo.set("ret", true);
        }
        catch(Exception e) {
            jo.set("ret", false);
            jo.set("err", e.toString());
        }
        return jo.toString();
    }
    
    // store the Lua callback name and notify it right away
    public static String setCallFuncName(String funcName) {
        
        JsonObject jo = new JsonObject();
        try {
            // The name is stored before the Lua call, so it stays set even if that call throws.
            // The call runs synchronously on the calling thread, whereas sendMsgToGame posts to
            // the GL thread.
            callFuncName = funcName;
            jo.set("ret", funcName);
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(callFuncName, jo.toString());
        }
        catch(Exception e) {
            jo.set("err", e.toString());
        }
        return jo.toString();
    }
    
    /**
     * Echo test: the input goes under "ret", the JSON is queued to Lua, and the same JSON is
     * returned.
     */
    public static String testString(String testStr){
        JsonObject jo = new JsonObject();
        try{
            jo.set("ret", testStr);
            jo.set("test", "test true");
            
            ULNativeController.sendMsgToGame(jo.toString());
        }catch(Exception e) {
            jo.set("err", e.toString());
        }
        
        return jo.toString();
    }
    
    public static String testTable(String tableStr){
        // Parsing sits outside the try, so malformed input throws to the caller instead of
        // producing an "err" field.
        JsonObject jo = JsonObject.readFrom(tableStr);
        
        try{
            jo.set("test", "test true");
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(callFuncName, jo.toString());
        } catch (Exception e){
            jo.set("err", e.toString());
        }

        return jo.toString();
    }
    
    /**
     * Expects input such as {"className":"a.B","methodName":"m","params":{...}}. params is passed
     * on as re-serialized JSON text, and m's return value is discarded.
     */
    public static String router(String msgStr){
        JsonObject retJson = new JsonObject();
        try {
            JsonObject jo = JsonObject.readFrom(msgStr);
            
            String className = jo.get("className").asString();
            String methodName = jo.get("methodName").asString();
            String params = jo.get("params").toString();
            
            Class useClass = Class.forName(className);
            if (useClass != null) {
                // getMethod finds only public methods with exactly one String parameter. Invoking
                // on null requires a static method; anything else ends in the catch with the
                // exception text under "err".
                Method useMethod = useClass.getMethod(methodName, String.class);
                useMethod.invoke(null,params);
                retJson.set("ret", "OK");
                Log.e("faak", "start init");
            }
            else {
                Log.e("faak", "has no class");
                retJson.set("err", "has no clas");
            }
        }
        catch(Exception e) {
            Log.e("faak", e.toString());
            retJson.set("err", e.toString());
        }
        return retJson.toString();
    }
    
    /**
     * The argument is unused. Any exception is logged, including the one raised when the activity
     * is still null.
     */
    public static void initULSDK(String emptyStr){
        try{
            appActivity.initULSDK();
        }catch(Exception e){
            Log.e("native:", e.toString());
        }
    }
    
    public static String sendMsgToSdk(String msgStr){
        JsonObject jo = new JsonObject();
        try{
            // The SDK's reply is stored as a string under "info", so the caller receives nested
            // JSON text. On failure only "ret":false comes back, without the error.
            String jaStr = CommonBaseSdk.JsonAPI(msgStr);
            jo.set("info", jaStr);
            jo.set("ret", true);
        }catch(Exception e){
            jo.set("ret", false);
        }
        return jo.toString();
    }
    
    /**
     * Delivery is asynchronous: the runnable reads callFuncName when it runs, not when it is
     * queued, so a later setCallFuncName changes the target. Exceptions thrown by Lua are
     * swallowed.
     */
    public static void sendMsgToGame(final String msgStr){
        try {
            if(!callFuncName.equals("")) {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(callFuncName, msgStr);
                        }
                        catch(Exception e) {
                        }
                    }
                });
            }
        }
        catch(Exception e2) {
            return;
        }
    }
    
    public static String getUUID(String unusedStr) {
        JsonObject jo = new JsonObject();
        try {
            // Takes the cocos2d-x static context, not appActivity.
            Context ctx = Cocos2dxActivity.getContext();
            String uuidStr = getUniqueNumber(ctx);
            jo.set("uuid", uuidStr);
        }
        catch(Exception e) {
            jo.set("err", e.toString());
        }
        return jo.toString();
    }

    /**
     * The placeholder is returned only when the lookup throws; a null result from Settings is
     * returned as null.
     */
    public static String getAndroidID(Context context){
        String str = "Get Android Id Error";
        try {
            str =  android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return str;
    }


    /**
     * Returns "" if the lookup throws, for example when the permission is missing; a null from
     * getDeviceId passes through.
     */
    public static String getIMEI(Context context){
    	String s = "";
        try{
	        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        s = tm.getDeviceId();
	    } catch (Exception e) {
	    }
    	return s;
    }

    public static String getSimSerialNumber(Context context){
    	String s = "";
        try {
        	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        	s = tm.getSimSerialNumber();
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * A null input makes its hashCode call throw, and the catch leaves that hash at 0.
     */
    public static String getUniqueNumber(Context context) {
	    String macAddress = getWLANMACAddress(context);
    	String imei = getIMEI(context);
        String simSerialNumber = getSimSerialNumber(context);

        long imeiHash = 0;
        try{
        	// The int is widened to long before the shift, so the IMEI hash fills the upper 32
        	// bits and the lower 32 are zero; hash 5 gives 0x0000000500000000.
        	imeiHash = (long)imei.hashCode() << 32;
        } catch (Exception e){
        }

        long macHash = 0;
        try{
        	macHash = macAddress.hashCode();
        } catch (Exception e){
        }	        

        long simHash = 0;
        try{
        	simHash = simSerialNumber.hashCode();
        } catch (Exception e){
        }
        
        // The MAC and SIM hashes are sign-extended ints OR-ed together: hashes 1 and 2 give 3,
        // while any negative hash sets all of the upper 32 bits of this half.
        UUID uuid = new UUID(imeiHash, macHash | simHash);

        return uuid.toString();
	}

	/**
	 * Returns "No Wifi Device" when there is no connection info and "" if the lookup throws; a
	 * null MAC passes through and getUniqueNumber then hashes it as 0.
	 */
	public static String getWLANMACAddress(Context context){
		String macAddress = "";
		try {
			WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			if (info!=null){
				macAddress = info.getMacAddress();
			}
			else{
				macAddress = "No Wifi Device";
			}
		} catch (Exception e) {
		}
		return macAddress;
	}

	/**
	 * When the adapter exists but is off, this starts the system enable prompt and returns
	 * "Bluetooth not open" at once, without waiting for the user.
	 */
	public static String getBluetoothMACAddress(Context context){
		String btMacAddress = "";
		BluetoothAdapter ba;
		try{
	       	ba = BluetoothAdapter.getDefaultAdapter();
			if (ba!=null){
        		if(!ba.isEnabled()){
                	btMacAddress = "Bluetooth not open";
	
    				Intent in = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	       			context.startActivity(in);
	       		}
	       		else{
                	btMacAddress = ba.getAddress();
	       		}
			}
			else{
				btMacAddress = "No Bluetooth Device";
			}
		}catch(Exception e){
		}
		return btMacAddress;
	}
}
