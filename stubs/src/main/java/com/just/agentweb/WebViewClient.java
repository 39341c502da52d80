// Stand-in for AgentWeb's WebViewClient (Justson/AgentWeb, not served): the page client handed to
// AgentWeb; it is the platform android.webkit.WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
