package io.dcloud.feature.uniapp.bridge;

/**
 * Stand-in for the uni-app host runtime: the reply channel of a module call back to JS.
 */
public interface UniJSCallback {
    /**
     * Lacks the host interface's invokeAndKeepAlive.
     */
    void invoke(Object data);
}
