package io.dcloud.feature.uniapp.common;

/**
 * Stand-in for the uni-app host runtime: base of a native module; the host sets the instance
 * that the module runs in before calling it.
 */
public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
