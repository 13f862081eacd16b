/*
 * Enforces a maximum text length read from the setting view's unsetId, where -1 means no limit. It
 * also shows the view's delete icon only while its editable right field has focus and contains
 * text.
 */
package sg.cymeza.voicechat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.iheima.widget.SimpleSettingItemView;

public final class LengthLimitWatcher implements TextWatcher {
    public final SimpleSettingItemView view;
    public final TextView textView;

    public LengthLimitWatcher(SimpleSettingItemView simpleSettingItemView, TextView textView) {
        view = simpleSettingItemView;
        this.textView = textView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: with a limit of 10 and 12 characters typed, the text is cut to its first 10,
        // and for an EditText the cursor is placed at position 10.
        if (this.view.unsetId != -1 && s.toString().length() > this.view.unsetId) {
            String mNewStr = s.toString().substring(0, this.view.unsetId);
            this.textView.setText(mNewStr);
            if (this.textView instanceof EditText) {
                EditText editext = (EditText) this.textView;
                editext.setSelection(this.view.unsetId);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The icon is hidden for empty text and shown otherwise; nothing changes while the field
        // lacks focus or the view is not editable.
        if (this.view.editable && this.view.rightEdit != null && this.view.rightEdit.hasFocus()) {
            this.view.deleteIcon.setVisibility(TextUtils.isEmpty(this.view.rightEdit.getText().toString()) ? View.GONE : View.VISIBLE);
        }
    }
}
