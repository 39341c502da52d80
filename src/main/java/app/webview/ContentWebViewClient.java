/*
 * Routes every navigation through the app. http and https links load in the same WebView, and
 * other schemes are parsed as intents and started as activities. Page start and page finish are
 * reported to a weakly held WebCallback, the finish event carrying the page title. A prompt dialog
 * appears only when no activity can take a non-HTTP link and the network is unavailable.
 */
package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalronor.fantaslite.R;

import java.lang.ref.WeakReference;

import app.util.DisplayUtils;
import app.utils.NetworkUtils;

import app.dialog.PromptDialog;

public class ContentWebViewClient extends WebViewClient {

    public WeakReference<WebCallback> callbackRef;

    public ContentWebViewClient(WebCallback callback) {
        callbackRef = new WeakReference<WebCallback>(callback);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // This overload funnels into the String version, so both overloads share one routing path.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {

        if (callbackRef != null) {
            // Once the callback has been collected, true is returned and nothing is loaded.
            if (callbackRef.get() == null) return true;

            if (isNonHttpUrl(url)) { // Non-HTTP-URL
                try {
                    // URI_INTENT_SCHEME parses "intent:" URIs with their extras, and turns other
                    // schemes into a view intent for that URI.
                    final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With component and selector cleared and BROWSABLE added, the target is
                    // resolved through intent filters and not through a component written into the
                    // link.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    view.getContext().startActivity(intent);
                } catch (Exception e) {

                    // Only a missing handler while offline shows the dialog. Any other exception,
                    // or a missing handler while online, ends at return true with nothing shown.
                    if (e instanceof ActivityNotFoundException) {
                        if (view != null && view.getContext() != null) {
                            if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
                                new PromptDialog(view.getContext(), -1, DisplayUtils.getStringValue(view.getContext(), R.string.tf)).show();
                                return true;
                            }

                        }
                    }
                }

            } else {
                // The URL is loaded explicitly and true is returned, so WebView does not load it a
                // second time.
                view.loadUrl(url);
            }
        }

        return true;
    }

    public final boolean isNonHttpUrl(String url) {
        return !(url.startsWith("http://") || url.startsWith("https://"));
    }

    @Override
    public void onPageStarted (WebView view, String url, Bitmap favicon) {
        if (callbackRef != null) {
            if (callbackRef.get() == null) return;
            callbackRef.get().onPageLoadStarted();
            // The super call runs only while the callback is still alive.
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (callbackRef != null) {
            if (callbackRef.get() == null) return;
            // The title is read from the WebView after the load finishes.
            callbackRef.get().onTitleReceived(view.getTitle());
        }
    }
}
