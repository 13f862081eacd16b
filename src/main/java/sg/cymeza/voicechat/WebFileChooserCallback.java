/*
 * Adapts a single Uri result into the Uri array callback that the handler holds. The callback is
 * answered once and then cleared.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.webkit.ValueCallback;

public final class WebFileChooserCallback implements ValueCallback {

    public final FileChooserHandler handler;

    public WebFileChooserCallback(FileChooserHandler fileChooserHandler) {
        this.handler = fileChooserHandler;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        Uri uri = (Uri) value;
        FileChooserHandler fileChooserHandler = this.handler;
        YYLog.info("p53", "startChooseByWebFileChooser mUriArrayCallback:" + fileChooserHandler.filePathCallback + " value:" + uri);
        ValueCallback<Uri[]> valueCallback = fileChooserHandler.filePathCallback;
        if (valueCallback != null) {
            // A null Uri is passed on as a null array instead of an array holding null.
            if (uri != null) {
                valueCallback.onReceiveValue(new Uri[]{uri});
            } else {
                valueCallback.onReceiveValue(null);
            }
            // Clearing stops a second delivery; later values are only logged.
            fileChooserHandler.filePathCallback = null;
        }
    }
}
