/*
 * Receives load progress, file chooser requests, page titles and load starts from the two WebView
 * clients.
 */
package app.webview;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface WebCallback {


    void onProgress(int percent);

    void onFileChooser(ValueCallback<Uri[]> filePathCallback);

    void onTitleReceived(String title);

    void onPageLoadStarted();
}
