package sg.cymeza.voicechat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the log panel pinned while its text grows: to the top while the top button is selected,
 * to the bottom while the bottom button is.
 */
public final class ScrollButtonsTextWatcher implements TextWatcher {
    public final FloatingTextView panel;
    public final View topButton;
    public final View bottomButton;

    public ScrollButtonsTextWatcher(FloatingTextView panel, View topButton, View bottomButton) {
        this.panel = panel;
        this.topButton = topButton;
        this.bottomButton = bottomButton;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Posted so the scroll runs after the text view has been laid out with the new text.
        panel.scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (topButton.isSelected()) {
                    panel.scrollView.fullScroll(View.FOCUS_UP);
                } else if (bottomButton.isSelected()) {
                    panel.scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
    }
}
