// Stand-in for AgentWeb's WebChromeClient (Justson/AgentWeb, not served): the chrome client handed to
// AgentWeb; it is the platform android.webkit.WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
