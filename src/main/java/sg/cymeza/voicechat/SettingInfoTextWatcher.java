/*
 * Logs each completed text edit and forwards it to the owning settings input fragment. The
 * before-change and on-change callbacks only null-check the fragment.
 */
package sg.cymeza.voicechat;

import android.text.Editable;
import android.text.TextWatcher;

import sg.dalvadex.live.personal.third.input.BaseSettingInfoInputFragment;

public final class SettingInfoTextWatcher implements TextWatcher {
    public final BaseSettingInfoInputFragment fragment;

    public SettingInfoTextWatcher(BaseSettingInfoInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.fragment.getClass();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.fragment.getClass();
    }

    @Override
    public final void afterTextChanged(Editable s) {
        LogFacade.info("BaseSettingInfoInputFragment", "afterTextChanged");
        // Called after every change with the full edited text, so the fragment sees the whole
        // current value.
        this.fragment.onInputChanged(s);
    }
}
