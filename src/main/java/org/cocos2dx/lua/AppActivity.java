/*
 * Ties the Cocos2d-x activity to the SDK layer. onCreate hands this activity to
 * ULNativeController, and initULSDK, called later, starts CommonBaseSdk and then each wrapper.
 * Resume and pause go to all five wrappers; start, stop, destroy and back go only to Chartboost.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import com.mirolia.adv.CommonAdcolony;
import com.mirolia.adv.CommonApplovin;
import com.mirolia.adv.CommonChartboost;
import com.mirolia.adv.CommonUmeng;
import com.mirolia.adv.CommonVungle;
import com.mirolia.ul.CommonBaseSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands itself to the Lua bridge, starts the SDKs when Lua asks, and forwards
 * the lifecycle to the wrappers.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ULNativeController.setAppActivity(this);
    }

    public void initULSDK() {
        // This call must come first, because it stores the activity and reads the config that each
        // sdkInit below looks up.
        CommonBaseSdk.init(this, new ULCommonSdk());
        CommonChartboost.sdkInit();
        CommonApplovin.sdkInit();
        CommonAdcolony.sdkInit();
        CommonVungle.sdkInit();
        CommonUmeng.sdkInit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonChartboost.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume comes before initULSDK, so the wrappers get onResume before their
        // sdkInit.
        CommonChartboost.onResume();
        CommonApplovin.onResume();
        CommonAdcolony.onResume();
        CommonVungle.onResume();
        CommonUmeng.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonChartboost.onPause();
        CommonApplovin.onPause();
        CommonAdcolony.onPause();
        CommonVungle.onPause();
        CommonUmeng.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonChartboost.onStop();
    }

    @Override
    protected void onDestroy() {
        // Chartboost is told before super.onDestroy runs.
        CommonChartboost.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        CommonChartboost.onBackPressed();
        super.onBackPressed();
    }
}
