// Stand-in for AgentWeb's IAgentWebSettings (Justson/AgentWeb, not served): gives access to the
// WebView's settings.
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {

    WebSettings getWebSettings();
}
