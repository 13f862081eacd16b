/*
 * Inserts pasted or dropped content as text into a TextView. Content from the input method is
 * returned unconsumed for default handling. Everything else is written into the view's Editable,
 * and null is returned to report that nothing is left over.
 */
package sg.cymeza.voicechat;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

public final class ReceiveContentListener implements OnReceiveContentListener {
    @Override
    public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat request) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + request);
        }
        if (request.getSource() == ContentInfoCompat.SOURCE_INPUT_METHOD) {
            // Returning the request unchanged tells the caller none of it was consumed.
            return request;
        }
        ContentInfoCompat payload = request;
        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        // Assumes the view is a TextView with Editable text; any other view or text type throws
        // ClassCastException.
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean inserted = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence text;
            ClipData.Item itemAt = clip.getItemAt(i);
            // With the plain-text flag, spans are stripped by converting the text to a String;
            // otherwise styled text is kept.
            if ((flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0) {
                text = itemAt.coerceToText(context);
                if (text instanceof Spanned) {
                    text = text.toString();
                }
            } else {
                text = itemAt.coerceToStyledText(context);
            }
            boolean insertedNow;
            if (text != null) {
                // The first non-null item replaces the current selection; each later item goes in
                // after a newline at the selection end.
                if (inserted) {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), text);
                    insertedNow = inserted;
                } else {
                    int selectionStart = Selection.getSelectionStart(editable);
                    // Start and end may be in either order, and -1 when there is no selection, so
                    // both bounds are ordered and clamped to 0. Example: start 5 and end 2 give a
                    // range of 2 to 5, and the cursor moves to 5 before that range is replaced.
                    int max = Math.max(0, Math.min(selectionStart, Selection.getSelectionEnd(editable)));
                    int max2 = Math.max(0, Math.max(selectionStart, Selection.getSelectionEnd(editable)));
                    Selection.setSelection(editable, max2);
                    editable.replace(max, max2, text);
                    insertedNow = true;
                }
                inserted = insertedNow;
            }
        }
        // Null is returned even when every item produced no text, so nothing falls through to
        // other handlers.
        return null;
    }
}
