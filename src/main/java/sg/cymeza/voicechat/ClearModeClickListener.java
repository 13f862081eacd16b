package sg.cymeza.voicechat;

import android.view.View;

/**
 * The clear-mode switch on the room's clear page: flips the switch and, while it is on, keeps the
 * room id label shown over the cleared screen.
 */
public final class ClearModeClickListener implements View.OnClickListener {
    public final IdLabelController controller;

    public ClearModeClickListener(IdLabelController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        boolean on = !view.isSelected();
        view.setSelected(on);
        controller.updateIdLabel(on);
    }
}
