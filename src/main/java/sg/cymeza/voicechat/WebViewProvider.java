/*
 * Interface for anything that can supply a WebView through getWebView.
 */
package sg.cymeza.voicechat;

import android.webkit.WebView;

public interface WebViewProvider {

    WebView getWebView();
}
