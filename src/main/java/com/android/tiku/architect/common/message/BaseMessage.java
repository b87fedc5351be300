/*
 * Holds any values by string key; put returns the message itself so calls chain, and get gives
 * null for an absent key.
 */
package com.android.tiku.architect.common.message;

import java.util.HashMap;
import java.util.Map;

/** An EventBus message carrying named values. */
public class BaseMessage {

    private final Map<String, Object> mValues = new HashMap<String, Object>();

    public BaseMessage put(String key, Object value) {
        mValues.put(key, value);
        return this;
    }

    public Object get(String key) {
        return mValues.get(key);
    }
}
