// Stand-in for AgentWeb's IUrlLoader (Justson/AgentWeb, not served): loads a URL in the WebView.
package com.just.agentweb;

public interface IUrlLoader {

    void loadUrl(String url);
}
