/*
 * Forwards WebView load progress and file chooser requests to a WebCallback held by weak
 * reference, so this client never keeps the callback alive. After the window closes, or once the
 * callback has been collected, each event returns early.
 */
package app.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class ContentWebChromeClient extends WebChromeClient {

    public WeakReference<WebCallback> callbackRef;

    public ContentWebChromeClient(WebCallback callback) {
        callbackRef = new WeakReference<WebCallback>(callback);
    }

    @Override
    public void onCloseWindow(WebView window) {
        // An empty reference makes every later event behave as if the callback had been collected.
        this.callbackRef = new WeakReference<WebCallback>(null);
        super.onCloseWindow(window);
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (callbackRef.get() == null) return;
        callbackRef.get().onProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        // Returning true tells WebView the app will answer filePathCallback, here also when no
        // callback is left to do so.
        if (callbackRef.get() == null) return true;
        int mode = fileChooserParams.getMode();
        callbackRef.get().onFileChooser(filePathCallback);
        return true;
    }
}
