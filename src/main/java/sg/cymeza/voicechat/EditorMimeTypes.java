/*
 * Sets the content MIME types an editor advertises on the given EditorInfo.
 */
package sg.cymeza.voicechat;

import android.view.inputmethod.EditorInfo;

public final class EditorMimeTypes {
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] strArr) {
        editorInfo.contentMimeTypes = strArr;
    }
}
