/*
 * Click handler for a settings row on DeviceInfoActivity: it copies the row's right-hand text to
 * the clipboard and shows a toast with a success prefix followed by that text.
 */
package sg.cymeza.voicechat;

import android.view.View;

import com.yy.iheima.widget.SimpleSettingItemView;

import sg.dalvadex.live.debugtool.view.DeviceInfoActivity;

public final class CopyTextClickListener2 implements View.OnClickListener {
    public final DeviceInfoActivity activity;
    public final SimpleSettingItemView itemView;

    public CopyTextClickListener2(DeviceInfoActivity deviceInfoActivity, SimpleSettingItemView simpleSettingItemView) {
        this.activity = deviceInfoActivity;
        this.itemView = simpleSettingItemView;
    }

    @Override
    public final void onClick(View view) {
        int i = DeviceInfoActivity.NO_FLAGS;
        DeviceInfoActivity deviceInfoActivity = this.activity;
        SimpleSettingItemView simpleSettingItemView = this.itemView;
        // The activity is the context for the copy; the toast reads the same text again from the
        // view.
        ClipboardUtils.copyToClipboard(deviceInfoActivity, simpleSettingItemView.rightText.getText().toString());
        ToastUtils.showToast(0, "复制成功: " + simpleSettingItemView.rightText.getText());
    }
}
