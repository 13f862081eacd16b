/*
 * Receives the outcome of a blacklist operation for a personal block component and updates that
 * component's report visibility either way. A success in the user's own room also syncs the block
 * state, and a failure shows a dialog or a toast.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.blacklist.BlacklistDialogs;
import sg.dalvadex.live.personal.primary.components.PersonalNewBlockComponent;
import sg.dalvadex.live.room.RoomHelper;

public final class BlockResultListener implements BlackListHelper.BlackListOpListener {
    public final PersonalNewBlockComponent component;

    public BlockResultListener(PersonalNewBlockComponent component) {
        this.component = component;
    }

    @Override
    public final void onSuccess(int result) {
        PersonalNewBlockComponent component = this.component;
        // Only a result of 1, in a room the session reports as the user's own, is synced with this
        // component's uid.
        if (result == 1 && RoomHelper.getSessionState().isMyRoom()) {
            BlockRecordUploader.syncBlockState(RoomHelper.getSessionState().roomId(), component.getUid(), 0, true, false, null);
        }
        component.updateReportVisibility("blockSuccess");
    }

    @Override
    public final void onFailure(int result, int errorCode) {
        LogFacade.debug("PersonalBlockComponent", "updateBackListFail");
        PersonalNewBlockComponent component = this.component;
        component.updateReportVisibility("blockFail");
        // Error code 3 shows the block confirm dialog instead of the toast, and shows nothing when
        // the component has no activity.
        if (errorCode == 3) {
            androidx.fragment.app.FragmentActivity activity = component.getActivity2();
            if (activity != null) {
                BlacklistDialogs.showBlockConfirmDialog(activity);
            }
            return;
        }
        ToastUtils.showToast(0, ResourceUtils.getString2(R.string.ci));
    }
}
