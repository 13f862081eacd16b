/*
 * Handles an item chosen from a panel in the text input area, given the clicked view and the item:
 * the item id picks the action, run through the area's listener, which must be a TimelineActivity.
 * Ids 1, 2 and 5, and any unknown id, do nothing, and the handler always returns null.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.imchat.timeline.TextInputArea;
import sg.dalvadex.live.imchat.timeline.TimelineActivity;
import sg.dalvadex.live.imchat.timeline.TimelineOptionViewer;

public final class TextInputAreaClickHandler implements Function2 {
    public final TextInputArea inputArea;

    public TextInputAreaClickHandler(TextInputArea inputArea) {
        this.inputArea = inputArea;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        View view = (View) p1;
        MorePanelItemStruct item = (MorePanelItemStruct) p2;
        int maxVisibleCount = TextInputArea.INPUT_BAR_HEIGHT;
        TextInputArea thisArg = inputArea;
        switch (item.getItemId()) {
            case 1:
                break;
            case 2:
                break;
            case 3: {
                TextInputArea.InputAreaListener l = thisArg.listener;
                if (l != null) {
                    // The cast throws ClassCastException if the listener is some other
                    // implementation.
                    TimelineActivity activity = (TimelineActivity) l;
                    activity.openGallery();
                }
                break;
            }
            case 4: {
                TextInputArea.InputAreaListener l = thisArg.listener;
                if (l != null) {
                    TimelineActivity activity = (TimelineActivity) l;
                    // Asks for any openable content of any MIME type; the result comes back to the
                    // activity's onActivityResult with request code 1002.
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("*/*");
                    intent.addCategory("android.intent.category.OPENABLE");
                    activity.startActivityForResult(intent, 1002);
                }
                break;
            }
            case 5: {
                break;
            }
            case 6: {
                // The keyboard is hidden before the gift panel opens, and only if it is showing.
                if (!thisArg.keyboardHidden) {
                    thisArg.hideKeyboard();
                }
                TextInputArea.InputAreaListener l = thisArg.listener;
                if (l != null) {
                    TimelineActivity activity = (TimelineActivity) l;
                    activity.showGiftPanel();
                }
                TimelineOptionViewer optionViewer = thisArg.optionViewer;
                if (optionViewer != null) {
                    // After the panel opens, the option viewer's pendingCount is reset to -1, if
                    // the viewer exists.
                    optionViewer.pendingCount = -1;
                }
                break;
            }
        }
        return null;
    }
}
