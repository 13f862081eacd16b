/*
 * Copies the name field's text into the view model's inputText after each change, fetching the
 * view model from the fragment every time.
 */
package sg.cymeza.voicechat;

import android.text.Editable;

import sg.dalvadex.live.information.page.NameAvatarInfoFragment;

// ____观察到名称输入框的字符串输入
public final class NameAvatarTextWatcher extends EmptyTextWatcher {

    public final NameAvatarInfoFragment fragment;

    public NameAvatarTextWatcher(NameAvatarInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // sg.cymeza.voicechat.EmptyTextWatcher, android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        UserInfoCollectViewModel viewModel = this.fragment.getViewModel();
        // A null Editable is published as an empty string, so this watcher never sets inputText to
        // null.
        String str = "";
        if (editable != null) {
            String editableStr = editable.toString();
            if (editableStr != null) {
                str = editableStr;
            }
        }
        viewModel.inputText.setValue(str);
    }
}
