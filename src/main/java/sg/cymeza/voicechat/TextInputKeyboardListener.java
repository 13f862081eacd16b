/*
 * One object serves two listener roles over a single stored value. For a popup action it passes
 * the value as an ImMessage, and for keyboard changes it treats the value as a TextInputArea, so
 * the creator must pass the type that matches how the listener is registered. On a keyboard change
 * in portrait, it updates the shared emoticon panel height and the emoticon button's icon and tag.
 * It then tells the input area the new height and requeues the timeline's scroll-to-bottom task.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.view.View;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.dalvadex.live.imchat.timeline.TextInputArea;
import sg.dalvadex.live.imchat.timeline.TimelineOptionViewer;

public final class TextInputKeyboardListener implements MultiMediaLongClickHelper.PopupListener, KeyboardStateMonitor.Listener {

    /**
     * Holds either an ImMessage or a TextInputArea; each callback casts it to the type it needs.
     */
    public final java.lang.Object m_tag;

    public TextInputKeyboardListener(java.lang.Object obj) {
        this.m_tag = obj;
    }

    @Override
    public final void onPopupAction() {
        MessageSdk.handleMessage((ImMessage) this.m_tag);
    }

    @Override
    public final void onStateChanged(int keyboardHeight, boolean isShown) {
        TextInputArea textInputArea = (TextInputArea) this.m_tag;
        int inputBarHeight = TextInputArea.INPUT_BAR_HEIGHT;
        // 1 is Configuration.ORIENTATION_PORTRAIT. Landscape changes are ignored entirely,
        // including the height callback at the end.
        if (ResourceUtils.getResources2().getConfiguration().orientation != 1) return;

        if (!textInputArea.lifecycleEnabled) {
            LogFacade.info("TextInputArea", "ignore KeyboardStateChange because of KeyBordStatusEnabler");
            return;
        }

        if (isShown) {
            // This static height is shared by every input area. It follows the keyboard but never
            // falls below INPUT_BAR_HEIGHT - 4, even for a keyboard 0 high.
            TextInputArea.emoticonPanelHeight = Math.max(keyboardHeight, TextInputArea.INPUT_BAR_HEIGHT - 4);
            textInputArea.keyboardHidden = false;
            View button = textInputArea.emoticonButton;
            if (button != null && button.getVisibility() == View.VISIBLE) {
                textInputArea.emoticonButton.setSelected(false);
                textInputArea.emoticonButton.setImageResource(R.drawable.vy);
                textInputArea.emoticonButton.setTag(TextInputArea.EMOJI_TAG);
            }
        } else {
            textInputArea.keyboardHidden = true;
            View button = textInputArea.emoticonButton;
            if (button != null && button.getVisibility() == View.VISIBLE) {
                textInputArea.emoticonButton.setSelected(false);
                if (textInputArea.keyboardHidden) {
                    View view = textInputArea.emoticonPanel;
                    // With the keyboard hidden, the button's tag records which state it is in:
                    // KEYBOARD_TAG while the panel is visible, EMOJI_TAG otherwise.
                    if (view != null && view.getVisibility() == View.VISIBLE) {
                        textInputArea.emoticonButton.setImageResource(R.drawable.w7);
                        textInputArea.emoticonButton.setTag(TextInputArea.KEYBOARD_TAG);
                    } else {
                        textInputArea.emoticonButton.setImageResource(R.drawable.vy);
                        textInputArea.emoticonButton.setTag(TextInputArea.EMOJI_TAG);
                    }
                } else {
                    textInputArea.emoticonButton.setImageResource(R.drawable.vy);
                    textInputArea.emoticonButton.setTag(TextInputArea.EMOJI_TAG);
                }
            }
        }
        // Runs for both show and hide, after the button state is settled.
        textInputArea.onKeyboardHeightChanged(keyboardHeight, isShown);
        TimelineOptionViewer timelineOptionViewer = textInputArea.optionViewer;
        if (timelineOptionViewer != null) {
            Handler handler = TimelineOptionViewer.Companion.getMainHandler();
            // Removing the task first keeps repeated keyboard events to one pending scroll.
            // Posting with delay 0 still runs it on a later pass of the main looper instead of
            // inline.
            handler.removeCallbacks(timelineOptionViewer.getScrollToBottomTask());
            handler.postDelayed(timelineOptionViewer.getScrollToBottomTask(), 0);
        }
    }
}
