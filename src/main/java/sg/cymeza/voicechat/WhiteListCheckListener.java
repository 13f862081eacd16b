/*
 * On click, checks whether the typed name is in the configured white list and shows the answer in
 * a toast.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class WhiteListCheckListener implements View.OnClickListener {
    public final InputRowView binding;

    public WhiteListCheckListener(InputRowView binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        boolean inWhiteList;
        // The check is an exact contains on the full typed text; no trimming or case folding is
        // applied here.
        if (ConfigHolder3.INSTANCE.whiteList.contains(String.valueOf(this.binding.nameInput.getText()))) {
            inWhiteList = true;
        } else {
            inWhiteList = false;
        }

        ToastUtils.showToast(
            0,
            inWhiteList ? "YES,in white list" : "NO,not in white list");
    }
}
