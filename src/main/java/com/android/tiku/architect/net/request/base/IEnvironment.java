package com.android.tiku.architect.net.request.base;

/**
 * Gives the tag that requests started from this environment carry, so they can be told apart.
 */
public interface IEnvironment {
    String getEnvironmentTag();
}
