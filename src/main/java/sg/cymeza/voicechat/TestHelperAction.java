package sg.cymeza.voicechat;

import android.app.Dialog;

import com.seldevik.bitool.dev.HelperView;

/** Opens the test helper dialog over the current screen; deselecting closes it and shows the menu again. */
public final class TestHelperAction implements TabAction {
    public final DebugMenuView menu;
    public Dialog dialog;

    public TestHelperAction(DebugMenuView menu) {
        this.menu = menu;
    }

    @Override
    public final void perform() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        menu.setVisible(true);
    }

    @Override
    public final boolean performWithResult() {
        HelperView helperView = new HelperView(menu.getContext());
        helperView.key = "_test_helper";
        dialog = helperView.showDialog(menu.config);
        return dialog != null;
    }
}
