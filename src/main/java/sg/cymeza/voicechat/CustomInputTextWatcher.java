package sg.cymeza.voicechat;

import android.text.Editable;
import android.text.TextWatcher;

import sg.dalvadex.live.gift.newpanel.customview.GiftPanelCustomInputView;

/** Enables the custom gift count's OK button only while the input holds non-blank text. */
public final class CustomInputTextWatcher implements TextWatcher {
    public final GiftPanelCustomInputView view;

    public CustomInputTextWatcher(GiftPanelCustomInputView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (view.sendButton != null) {
            view.sendButton.setEnabled(s != null && s.toString().trim().length() > 0);
        }
    }
}
