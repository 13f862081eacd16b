/*
 * Click listener that reports a switch's checked state to a callback, flipping the switch first
 * when the request code is 2.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Switch;

public final class SwitchToggleListener implements View.OnClickListener {

    public final CallbackRequest settings;
    public final Switch switchView;

    public SwitchToggleListener(CallbackRequest settings, Switch switchView) {
        this.settings = settings;
        this.switchView = switchView;
    }

    @Override
    public final void onClick(View view) {
        Switch switchView = this.switchView;
        if (this.settings.requestCode == 2) {
            switchView.setChecked(!switchView.isChecked());
        }

        // For any other request code the reported state is the switch's current one, left
        // unchanged.
        ActivityState.Target builder = DebugMenuView.createTarget();
        builder.checked = switchView.isChecked();
        this.settings.listener.onResult(builder);
    }
}
