// Stand-in for AgentWeb's JsAccessEntrace (Justson/AgentWeb, not served): calls a JavaScript function
// of the page.
package com.just.agentweb;

public interface JsAccessEntrace {

    /** Runs method('param1', 'param2', ...) in the page, on the main thread. */
    void quickCallJs(String method, String... params);
}
