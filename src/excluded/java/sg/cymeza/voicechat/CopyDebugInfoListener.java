/*
 * Wraps a dialog action that copies the text currently shown in a debug panel's TextView to the
 * clipboard. It then shows a confirmation toast. The component and view are captured at
 * construction and read only when the action fires.
 */
package sg.cymeza.voicechat;

import android.widget.TextView;

import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.IBaseDialog;
import sg.dalvadex.live.component.basicFunction.debugPanel.LiveDebugPanelComponent;

public final class CopyDebugInfoListener implements IBaseDialog.ActionListener {
    public final LiveDebugPanelComponent component;
    public final TextView infoView;

    public CopyDebugInfoListener(LiveDebugPanelComponent component, TextView infoView) {
        this.component = component;
        this.infoView = infoView;
    }

    // Copies the debug text to the clipboard and confirms with a toast.
    @Override
    public final void onAction(CommonDialog dialog, IBaseDialog.DialogAction action) {
        String tag = LiveDebugPanelComponent.TAG;
        // The clipboard is reached through the application context of the component's view, and
        // the text is read at click time, so later edits to the view are included.
        ClipboardUtils.copyToClipboard(this.component.view.getContext().getApplicationContext(), this.infoView.getText().toString());
        ToastUtils.showToast(0, AppUtils4.getString2(R.string.ag2));
    }
}
