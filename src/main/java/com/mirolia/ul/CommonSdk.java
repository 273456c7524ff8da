package com.mirolia.ul;

/**
 * The game side that receives the SDK's messages, as JSON text.
 */
public interface CommonSdk {
    /**
     * JsonRpcCall ignores the returned string.
     */
    String response(String restr);
}
