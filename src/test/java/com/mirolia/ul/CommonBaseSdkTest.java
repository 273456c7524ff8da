/*
 * Checks the three CommonBaseSdk getters. Each returns the caller's default for a null object, a
 * missing key or a value of another JSON type, and returns the stored value only when the type
 * matches.
 */
package com.mirolia.ul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;

public class CommonBaseSdkTest {
    /**
     * Holds the same 7 as a number and as a string, so each getter meets a mismatched type for the
     * same value.
     */
    private final JsonObject obj = JsonObject.readFrom("{\"num\":7,\"str\":\"7\",\"sub\":{}}");

    @Test
    public void nullObjectGivesDefaults() {
        JsonObject def = new JsonObject();
        // The default object itself comes back, not an equal one.
        assertSame(def, CommonBaseSdk.GetJsonValObject(null, "sub", def));
        assertEquals("d", CommonBaseSdk.GetJsonVal(null, "str", "d"));
        assertEquals(-1, CommonBaseSdk.GetJsonValInt(null, "num", -1));
    }

    @Test
    public void missingKeyGivesDefaults() {
        assertSame(null, CommonBaseSdk.GetJsonValObject(obj, "none", null));
        assertEquals("d", CommonBaseSdk.GetJsonVal(obj, "none", "d"));
        assertEquals(-1, CommonBaseSdk.GetJsonValInt(obj, "none", -1));
    }

    @Test
    public void valuesOfAnotherTypeGiveDefaults() {
        assertEquals("d", CommonBaseSdk.GetJsonVal(obj, "num", "d"));
        assertEquals(-1, CommonBaseSdk.GetJsonValInt(obj, "str", -1));
        assertSame(null, CommonBaseSdk.GetJsonValObject(obj, "str", null));
        assertEquals("7", CommonBaseSdk.GetJsonVal(obj, "str", "d"));
        assertEquals(7, CommonBaseSdk.GetJsonValInt(obj, "num", -1));
    }
}
