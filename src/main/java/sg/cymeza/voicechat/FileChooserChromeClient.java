/*
 * Chrome-client callbacks that forward page progress to a dialog's progress bar and hand
 * file-chooser requests to a FileChooserHandler. The three fields are set from outside, and each
 * is null-checked, so an unset one makes its callback do nothing. File requests are forwarded only
 * while the dialog's ActivityHost reports it is active. Title changes are ignored.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;

public final class FileChooserChromeClient extends VoiceBase {
    public WebDialogDelegate clientHolder;
    public ProgressHolder progressHolder;
    public FileChooserHandler fileChooserHandler;

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
    }

    @Override
    public final void onProgressChanged(WebView webview, int i) {
        super.onProgressChanged(webview, i);
        ProgressHolder holder = this.progressHolder;
        if (holder != null) {
            // The holder's target is cast to WebDialogDelegate. The primary bar is used when
            // present, otherwise the secondary one.
            WebDialogDelegate caller = (WebDialogDelegate) holder.target;
            MaterialProgressBar progressBar = caller.progressBar;
            if (progressBar == null) {
                progressBar = caller.secondaryProgressBar;
            }

            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(i);
                // At 100 both bars are hidden, not only the one just updated, so no bar stays on
                // screen after loading ends.
                if (i == 100) {
                    AppUtils3.setVisibility(View.GONE, caller.progressBar);
                    AppUtils3.setVisibility(View.GONE, caller.secondaryProgressBar);
                }

            }
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webview, ValueCallback<Uri[]> valueCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        WebDialogDelegate holder = this.clientHolder;
        if (holder != null) {
            ActivityHost host = holder.host;
            if (host != null && host.isActive()) {
                FileChooserHandler handler = this.fileChooserHandler;
                if (handler != null) {
                    handler.onShowFileChooser(webview, valueCallback, fileChooserParams);
                }
            }
        }

        // Returns true in every case, telling WebView the request is being handled, even when no
        // handler was reached.
        return true;
    }

    /**
     * The shorter forms fill the missing accept type and capture with empty strings and share the
     * three-argument path.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> callback) {
        this.openFileChooser(callback, "", "");
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
        this.openFileChooser(callback, acceptType, "");
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        WebDialogDelegate holder = this.clientHolder;
        if (holder != null) {
            ActivityHost host = holder.host;
            if (host != null && host.isActive()) {
                FileChooserHandler handler = this.fileChooserHandler;
                if (handler != null) {
                    DebugLog.debug("p53", "openFileChooser3");
                    // The handler reads the accept type from its field, so it must be set before
                    // openFileChooser is called.
                    handler.acceptType = acceptType;
                    handler.openFileChooser();
                }
            }
        }

    }
}
