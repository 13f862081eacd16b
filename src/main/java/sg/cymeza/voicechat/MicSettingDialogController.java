/*
 * Drives the mic and video permission options of a room user card. applyFlags decodes a permission
 * bit field into micOn and videoOn. It then shows an option dialog for the room owner or for a
 * manager, or hands off to the card presenter. updateSetting and syncSetting send forbid or manage
 * requests to the setting controller, with operation 2 for true and 1 for false. view and
 * presenter are assigned from outside.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.util.ArrayList;

import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.controllers.setting.SettingController;

public final class MicSettingDialogController {
    public MicSettingPresenter presenter;
    public UserInfoStruct userInfo;
    public boolean micOn;
    public boolean videoOn;
    public UserCardPresenter view;

    /**
     * Bit 1 of i is the mic flag and bit 0 the video flag. For example, i = 2 (binary 10) gives
     * micOn true and videoOn false, and i = 3 sets both. A negative i or a null view is ignored
     * and leaves the flags unchanged.
     */
    public final void applyFlags(int i) {
        if (this.view != null && i >= 0) {
            this.micOn = (i >> 1 & 1) == 1;
            this.videoOn = (i & 1) == 1;
            Pair<Boolean, Boolean> pair = new Pair<>(this.micOn, this.videoOn);
            boolean showMicFlag;
            // Owner path: permissions are updated first. The list holds the optional mic-flag
            // entry, an entry whose string depends on isMuted, an entry whose string depends on
            // isAdmin, and one fixed entry.
            if (UserCardHelper.isOwnerOrMyRoom()) {
                UserCardPresenter cardPresenter = this.view;
                cardPresenter.updatePermissions(pair);
                ArrayList options = new ArrayList();
                // The mic-flag entry is added only when the feature is enabled, the user is not on
                // mic and the card asks for it. showMicFlag tells the confirm listener whether
                // that entry was added.
                if (!MicControllerFactory.getMicConnectController().isMicFlagEnabled() || MicControllerFactory.getMicConnectController().isUserOnMic(cardPresenter.uid) || !cardPresenter.cardData.userCard.isNeedShowMicFlag()) {
                    showMicFlag = false;
                } else {
                    options.add(new TextFlag(NewResourceUtils.getString(R.string.so)));
                    showMicFlag = true;
                }
                options.add(new TextFlag(NewResourceUtils.getString(cardPresenter.isMuted ? R.string.yl : R.string.yh)));
                options.add(new TextFlag(NewResourceUtils.getString(cardPresenter.isAdmin ? R.string.yj : R.string.yf), true));
                options.add(new TextFlag(NewResourceUtils.getString(R.string.yd), true));
                androidx.fragment.app.FragmentActivity activity = cardPresenter.activity;
                // The dialog needs BaseActivity's host fragment manager. In any other activity
                // nothing is shown, though permissions were already updated.
                if (activity instanceof BaseActivity) {
                    OptionListDialog dialog = new OptionListDialog();
                    dialog.addItems(options);
                    dialog.onConfirmListener = new ResultDispatcher8(cardPresenter, showMicFlag);
                    dialog.build().show(((BaseActivity) activity).getHostFragmentManager());
                }
            } else if (RoomHelper.getSessionState().isManager()) {
                if (this.micOn) {
                    UserCardPresenter cardPresenter = this.view;
                    cardPresenter.showOptions(pair);
                    return;
                }
                UserCardPresenter cardPresenter = this.view;
                cardPresenter.updatePermissions(pair);
                ArrayList options = new ArrayList();
                if (!MicControllerFactory.getMicConnectController().isMicFlagEnabled() || MicControllerFactory.getMicConnectController().isUserOnMic(cardPresenter.uid) || !cardPresenter.cardData.userCard.isNeedShowMicFlag()) {
                    showMicFlag = false;
                } else {
                    options.add(new TextFlag(NewResourceUtils.getString(R.string.so)));
                    showMicFlag = true;
                }
                // When the card's user is the room owner, the admin and fixed entries are left
                // out, so the list may hold only the mic-flag entry or nothing.
                if (cardPresenter.uid != RoomHelper.getSessionState().ownerUid()) {
                    int i2 = R.string.yf;
                    options.add(new TextFlag(NewResourceUtils.getString(cardPresenter.isAdmin ? R.string.yj : i2), true));
                    options.add(new TextFlag(NewResourceUtils.getString(R.string.yd), true));
                }
                androidx.fragment.app.FragmentActivity activity = cardPresenter.activity;
                if (activity instanceof BaseActivity) {
                    OptionListDialog dialog = new OptionListDialog();
                    dialog.addItems(options);
                    dialog.onConfirmListener = new StateChangeListener3(cardPresenter, showMicFlag);
                    dialog.build().show(((BaseActivity) activity).getHostFragmentManager());
                }
            }
        }
    }

    /**
     * Sends a forbid request for user i in the current room, with operation 2 when z is true and 1
     * otherwise. The presenter and z go to the result listener.
     */
    public final void updateSetting(int i, boolean z) {
        long roomId = RoomHelper.getSessionState().roomId();
        MicSettingPresenter presenter = this.presenter;
        SettingController settingController = MicControllerFactory.getSettingController();
        int operation = 1;
        if (z) {
            operation = 2;
        }
        settingController.forbidRoomUser(roomId, i, operation, new OpResultListener(presenter, z));
    }

    /**
     * Does nothing without a presenter or a presenter view. Unlike updateSetting, the operation
     * comes from the stored micOn, so it reflects the last applyFlags call, or false if none ran.
     */
    public final void syncSetting(int i) {
        if (this.presenter == null) {
            return;
        }
        long roomId = RoomHelper.getSessionState().roomId();
        CallbackMarker callbackView = this.presenter.getView();
        if (callbackView != null) {
            boolean z = this.micOn;
            // The presenter's view must also be a ControlChannel, or this cast throws.
            ControlChannel channel = (ControlChannel) callbackView;
            SettingController settingController = MicControllerFactory.getSettingController();
            int operation = 1;
            if (z) {
                operation = 2;
            }
            MicOpCallback micOpCallback = new MicOpCallback(channel, z, i);
            settingController.manageRoomUser(roomId, i, operation, false, micOpCallback);
        }
    }
}
