package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The Lua game's part, with Robolectric as the host: starts AppActivity, then makes the bridge
 * calls read from the file named by -Dcalls, one a line: a ULNativeController method name, a
 * space, its String argument. The log, with what reached Lua, goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaBridgeExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            // The added space lets a line holding only a method name split in two, e.g.
            // "initULSDK" gives ["initULSDK", ""].
            String[] call = (line + " ").split(" ", 2);
            // Only public static methods taking one String can be called; any other name throws
            // and ends the run.
            Object ret = ULNativeController.class.getMethod(call[0], String.class).invoke(null, call[1].trim());
            System.out.println("> " + call[0] + " returned " + ret);
            // Runs the work posted by the call before the next line is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
