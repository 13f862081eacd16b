/*
 * No-op TextWatcher; subclasses can override only afterTextChanged, since the other two callbacks
 * are final and do nothing.
 */
package sg.cymeza.voicechat;

import android.text.Editable;
import android.text.TextWatcher;

public class EmptyTextWatcher implements TextWatcher {

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
