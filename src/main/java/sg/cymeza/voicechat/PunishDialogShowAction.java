/*
 * Creates the custom punish dialog for the guest PK edit panel and shows it, returning Unit so it
 * can serve as a no-argument Kotlin callback. The fragment manager comes from the activity found
 * through the panel view's context. It is looked up twice, once for newInstance and again for
 * show.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog;
import sg.dalvadex.live.pk.guest.view.settings.GuestPKCustomPunishDialog;
import sg.dalvadex.live.pk.guest.view.settings.GuestPkEditPanelView;

public final class PunishDialogShowAction implements Function0 {
    public final GuestPkEditPanelView $guestPkEditPanelView;

    public PunishDialogShowAction(GuestPkEditPanelView guestPkEditPanelView) {
        this.$guestPkEditPanelView = guestPkEditPanelView;
    }

    @Override
    public final Object invoke() {
        View view = this.$guestPkEditPanelView;
        androidx.fragment.app.FragmentActivity activity;
        Context context;
        androidx.fragment.app.FragmentManager dialogManager = null;
        // If the view, its context or the activity is missing, the manager stays null and null is
        // passed to newInstance.
        if (view != null && (context = view.getContext()) != null && (activity = ViewUtils2.findActivity(context)) != null) {
            dialogManager = activity.getSupportFragmentManager();
        }
        CommonBaseDialog commonBaseDialogFromManager = GuestPKCustomPunishDialog.newInstance(dialogManager);
        androidx.fragment.app.FragmentManager showManager = null;
        // Repeats the first lookup; if no activity can be found, show receives null just as
        // newInstance did.
        if (view != null) {
            Context context2 = view.getContext();
            if (context2 != null) {
                androidx.fragment.app.FragmentActivity activity2 = ViewUtils2.findActivity(context2);
                if (activity2 != null) {
                    showManager = activity2.getSupportFragmentManager();
                }
            }
        }
        commonBaseDialogFromManager.show(showManager);
        return Unit.INSTANCE;
    }
}
