package sg.cymeza.voicechat;

import android.text.Editable;
import android.text.TextWatcher;

import com.seldevik.bitool.view.SingleLineAutoFitTextView;

/** Refits the view's text size each time its text changes. */
public final class AutoFitTextWatcher implements TextWatcher {
    public final SingleLineAutoFitTextView view;

    public AutoFitTextWatcher(SingleLineAutoFitTextView view) {
        this.view = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        SingleLineAutoFitTextView.resizeText(this.view);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
