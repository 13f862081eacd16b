/*
 * When run, moves the cursor of the fragment's input field to position, logging a failure instead
 * of throwing it.
 */
package sg.cymeza.voicechat;

import android.widget.EditText;

import sg.dalvadex.live.personal.third.input.BaseSettingInfoInputFragment;

public final class SetSelectionRunnable implements Runnable {
    public final BaseSettingInfoInputFragment fragment;
    public final int position;

    public SetSelectionRunnable(BaseSettingInfoInputFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        BaseSettingInfoInputFragment fragment = this.fragment;
        int position = this.position;
        // setSelection throws IndexOutOfBoundsException when position is beyond the text length.
        // That and any other Exception is caught and logged, so it never escapes the runnable.
        try {
            fragment.getBinding().editInputContent.setSelection(position);
            return;
        } catch (Exception e) {
            LogFacade.error("BaseSettingInfoInputFragment", "setEditInputSelection Exception: ", e);
            return;
        }
    }
}
