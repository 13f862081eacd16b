/*
 * One click listener serves two actions, chosen by type, and target must be the object that action
 * expects or the cast throws. Type 0 toggles the clear-mode gift effect setting and shows the new
 * value as the center icon's selected state when that icon exists. Any other type opens the
 * WebProcessMore option dialog on the web activity. That dialog lists the R.array.a_ strings and
 * can be cancelled by touching outside it.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.cymeza.voicechat.core.base.DialogBuilder;
import sg.dalvadex.live.web.WebProcessActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MenuClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                IdLabelController controller = (IdLabelController) obj;
                // The lite-gift-effect switch flips whether gift effects show in clear mode.
                boolean showGiftEffect = !SettingsStore.INSTANCE.getDisplayGiftEffectInClearMode();
                SettingsStore.INSTANCE.setDisplayGiftEffectInClearMode(showGiftEffect);
                if (controller.getCenterIcon() != null) {
                    controller.getCenterIcon().setSelected(showGiftEffect);
                }
                return;
            default:
                WebProcessActivity activity = (WebProcessActivity) obj;
                String currentPageKey = WebProcessActivity.currentPageKey;
                DialogBuilder builder = new DialogBuilder(activity, "WebProcessMore");
                builder.items = builder.getContext().getResources().getTextArray(R.array.a_);
                builder.canceledOnTouchOutsideSet = true;
                builder.canceledOnTouchOutside = true;
                WebLinkDialogListener listener = new WebLinkDialogListener(activity);
                // Only the item-click listener is installed, so taps go to WebLinkDialogListener
                // and there is no single-choice callback.
                builder.onSingleChoice = null;
                builder.onItemClick = listener;
                builder.build().show(activity.getSupportFragmentManager());
                return;
        }
    }
}
