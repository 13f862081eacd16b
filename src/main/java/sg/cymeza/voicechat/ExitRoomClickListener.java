/*
 * Decides what a click does for the live float window service. A room owner sees the end dialog. A
 * guest on a connected mic either leaves the external float window or gets a confirm alert, and
 * anyone else closes at once through confirmClose("2"). When a dialog is needed but
 * CompatBaseActivity has no current activity, the listener logs and closes directly.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.component.common.OwnerLiveCommonComponent;
import sg.dalvadex.live.livefloatwindow.LiveFloatWindowService;
import sg.dalvadex.live.room.RoomHelper;

public final class ExitRoomClickListener implements View.OnClickListener {
    public final LiveFloatWindowService service;

    public ExitRoomClickListener(LiveFloatWindowService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        LiveFloatWindowService service = this.service;
        boolean myRoom = RoomHelper.getSessionState().isMyRoom();
        String tag = LiveFloatWindowService.TAG;
        // On the owner path, the end dialog gets a MultiActionFunction1 built with the service and
        // 1.
        if (myRoom) {
            CompatBaseActivity current = CompatBaseActivity.getCurrent();
            if (current == null) {
                LiveLog.error(tag, "showOwnerExitDialog top activity is null");
                service.confirmClose("2");
                return;
            }
            OwnerLiveCommonComponent.EndDialogHelper.showEndDefaultDialog(current, new MultiActionFunction1(service, 1));
            return;
        }
        if (RoomAccessor.getMicConnectController().isMicConnected()) {
            // With an external float window, the guest path shows no dialog: it stops the window
            // and sets the absent status to true.
            if (LiveFloatWindowManager.isExternalFloatWindow) {
                service.stopFloatWindow();
                LiveFloatWindowManager.updateAbsentStatus("showGuestExitDialog", true);
                return;
            }
            androidx.fragment.app.FragmentActivity current2 = CompatBaseActivity.getCurrent();
            if (current2 == null) {
                LiveLog.error(tag, "showGuestExitDialog top activity is null");
                service.confirmClose("2");
                return;
            }
            CommonAlertBuilder builder = new CommonAlertBuilder();
            builder.setDescription(ResourceUtils.getString2(R.string.a9q));
            // Button 1 confirms leaving; button 2 only closes the prompt.
            builder.addButton(current2, 1, ResourceUtils.getString2(R.string.a0s), new GuestExitAction(service));
            builder.addButton(current2, 2, ResourceUtils.getString2(R.string.cr), null);
            builder.build().show(current2.getSupportFragmentManager());
            return;
        }
        // A user who is neither the owner nor connected to the mic closes without being asked.
        service.confirmClose("2");
    }
}
