/*
 * Drives the action area of a user card dialog. The constructor gives MicSettingDialogController
 * an owner or manager action handler and stores the card and uid in a ConfigHolder6. It also
 * observes the card's user info and the selected uids, with the dialog as lifecycle owner. The
 * other methods handle taps: inviting to a seat, kicking out, and toggling mute or manager state.
 * If the user is already muted or an admin, the toggle calls the controller directly; otherwise a
 * confirmation dialog is shown first. Each action begins by sending an event to
 * RoomDetailReporter.
 */
package sg.cymeza.voicechat;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import sg.ixvalin.live.uidesign.dialog.alert.CommonCustomDialog;
import sg.dalvadex.live.LiveVideoBaseActivity;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.component.common.BaseLiveCommonComponent;
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter;
import sg.dalvadex.live.component.usercard.UserCardDialog;
import sg.dalvadex.live.room.RoomHelper;

public final class UserCardPresenter implements Marker21 {
    public final FragmentActivity activity;
    public final ViewGroup container;
    /**
     * Set by updatePermissions from the pair's second value; toggleManager reads it to choose
     * between a direct call and a confirmation dialog.
     */
    public boolean isAdmin;
    /**
     * Set from the pair's first value; it decides which path toggleMute takes.
     */
    public boolean isMuted;
    public final UserCardViewModel cardData;
    /**
     * Assigned by createView and null until then.
     */
    public ImageView contentView;
    /**
     * Holds the card view model as payload and the uid in attempts; inviteToSeat reads both and
     * does nothing while this is null.
     */
    public ConfigHolder6 target;
    public final int uid;
    public final MicSettingDialogController userActions;
    public UserInfoStruct userInfo;
    /**
     * Starts empty and is formatted into the titles of the kick, manager and mute dialogs.
     */
    public String userName = "";
    public List<Integer> selectedIds;
    public final PersonalUserInfoViewModel roomModel;
    /**
     * Acts as the lifecycle owner for both observers and is dismissed by inviteToSeat.
     */
    public final UserCardDialog dialog;

    public UserCardPresenter(UserCardDialog userCardDialog, ViewGroup viewGroup, UserCardViewModel userCardViewModel, PersonalUserInfoViewModel personalUserInfoViewModel) {
        this.dialog = userCardDialog;
        this.activity = userCardDialog.getActivity();
        this.container = viewGroup;
        this.cardData = userCardViewModel;
        this.roomModel = personalUserInfoViewModel;
        // The user info and uid are read once, as they are at construction.
        this.userInfo = userCardViewModel.userCard.getUserInfoStruct();
        this.uid = userCardViewModel.userCard.getUid();
        UserInfoStruct userInfoStruct = this.userInfo;
        MicSettingDialogController micSettingDialogController = new MicSettingDialogController();
        micSettingDialogController.view = this;
        micSettingDialogController.userInfo = userInfoStruct;
        // Owners get OwnerActionHandler and managers get ManagerActionHandler; for anyone else,
        // the controller's presenter stays unset.
        if (UserCardHelper.isOwnerOrMyRoom()) {
            micSettingDialogController.presenter = new OwnerActionHandler(micSettingDialogController);
        } else if (RoomHelper.getSessionState().isManager()) {
            micSettingDialogController.presenter = new ManagerActionHandler(micSettingDialogController);
        }
        this.userActions = micSettingDialogController;
        ConfigHolder6 configHolder6 = new ConfigHolder6();
        configHolder6.payload = userCardViewModel;
        // The uid goes into the attempts field, which inviteToSeat later reads as the invitee's
        // uid.
        configHolder6.attempts = userCardViewModel.userCard.getUid();
        this.target = configHolder6;
        // Observing with the dialog as owner ties both observers to its lifecycle, so they are
        // removed when the dialog is destroyed.
        userCardViewModel.getUserInfo().observe(userCardDialog, new ObserverAdapter2(this, 6));
        personalUserInfoViewModel.getSelectedUids().observe(userCardDialog, new ListAssignConsumer(this));
    }

    /**
     * Shows a confirmation dialog for kicking the user out. It does nothing unless the activity is
     * a BaseActivity, which supplies the fragment manager.
     */
    public final void showKickOutDialog() {
        FragmentActivity activity = this.activity;
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        // Reported before the dialog appears, so the event is sent even if the user cancels.
        RoomDetailReporter.INSTANCE.report("2", EnterSource.enterFrom, "6", "65", "", String.valueOf(this.uid));
        LayoutAreaView areaView = new LayoutAreaView.CommonAreaBuilder().build4(activity);
        AlertDialogView.AlertDialogBuilder alertDialogBuilder = new AlertDialogView.AlertDialogBuilder();
        alertDialogBuilder.setTitle(NewResourceUtils.getString(R.string.ww, this.userName));
        AlertDialogView view = alertDialogBuilder.build(activity);
        ButtonDialogArea.ButtonDialogBuilder buttonDialogBuilder = new ButtonDialogArea.ButtonDialogBuilder();
        // Button 1 confirms through RoomActionHandler; button 2 only closes the dialog.
        buttonDialogBuilder.addButton(activity, 1, NewResourceUtils.getString(R.string.qb), new RoomActionHandler(this));
        buttonDialogBuilder.addButton(activity, 2, NewResourceUtils.getString(R.string.cr), new NoOpCallback());
        CommonCustomDialog.createCustomDialog(areaView, view, buttonDialogBuilder.build(activity)).show(((BaseActivity) activity).getSupportFragmentManager(), "UserCardKickOut");
    }

    /**
     * A null pair keeps the previous flags; first is the muted state and second is the admin
     * state.
     */
    public final void updatePermissions(Pair<Boolean, Boolean> pair) {
        if (pair != null) {
            this.isMuted = pair.first.booleanValue();
            this.isAdmin = pair.second.booleanValue();
        }
    }

    public final void toggleManager() {
        boolean z = this.isAdmin;
        int i = this.uid;
        FragmentActivity activity = this.activity;
        // Already an admin: reports code 69 and calls updateSetting with the current flag, true,
        // right away, with no dialog.
        if (z) {
            RoomDetailReporter.INSTANCE.report("2", EnterSource.enterFrom, "6", "69", "", String.valueOf(i));
            MicSettingDialogController micSettingDialogController = this.userActions;
            if (micSettingDialogController != null) {
                micSettingDialogController.updateSetting(i, this.isAdmin);
                return;
            }
            return;
        }
        // Not an admin: reports code 66 and asks for confirmation, and the confirm button goes to
        // CallbackDispatcher7.
        RoomDetailReporter.INSTANCE.report("2", EnterSource.enterFrom, "6", "66", "", String.valueOf(i));
        LayoutAreaView areaView = new LayoutAreaView.CommonAreaBuilder().build4(activity);
        AlertDialogView.AlertDialogBuilder alertDialogBuilder = new AlertDialogView.AlertDialogBuilder();
        alertDialogBuilder.setTitle(NewResourceUtils.getString(R.string.b0, this.userName));
        AlertDialogView view = alertDialogBuilder.build(activity);
        ButtonDialogArea.ButtonDialogBuilder buttonDialogBuilder = new ButtonDialogArea.ButtonDialogBuilder();
        buttonDialogBuilder.addButton(activity, 1, NewResourceUtils.getString(R.string.qb), new CallbackDispatcher7(this, 1));
        buttonDialogBuilder.addButton(activity, 2, NewResourceUtils.getString(R.string.cr), new NoOpCallback());
        CommonCustomDialog.createCustomDialog(areaView, view, buttonDialogBuilder.build(activity)).show(((BaseActivity) activity).getSupportFragmentManager(), "UserCardManage");
    }

    /**
     * Returns early without an activity. For a muted user, syncSetting runs with no confirmation;
     * otherwise the user must confirm first, which requires the activity to be a BaseActivity.
     */
    public final void toggleMute() {
        FragmentActivity activity = this.activity;
        if (activity == null) {
            return;
        }
        boolean z = this.isMuted;
        int i = this.uid;
        if (z) {
            // Muted path reports code 68; the unmuted path below reports code 67.
            RoomDetailReporter.INSTANCE.report("2", EnterSource.enterFrom, "6", "68", "", String.valueOf(i));
            MicSettingDialogController micSettingDialogController = this.userActions;
            if (micSettingDialogController != null) {
                micSettingDialogController.syncSetting(i);
                return;
            }
            return;
        }
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        RoomDetailReporter.INSTANCE.report("2", EnterSource.enterFrom, "6", "67", "", String.valueOf(i));
        LayoutAreaView view = new LayoutAreaView.CommonAreaBuilder().build4(activity);
        AlertDialogView.AlertDialogBuilder alertDialogBuilder = new AlertDialogView.AlertDialogBuilder();
        alertDialogBuilder.setTitle(NewResourceUtils.getString(R.string.ael, this.userName));
        AlertDialogView alertView = alertDialogBuilder.build(activity);
        ButtonDialogArea.ButtonDialogBuilder buttonDialogBuilder = new ButtonDialogArea.ButtonDialogBuilder();
        // Button 1 confirms through StorageDialogAction; button 2 passes to StorageNotifyCallback.
        buttonDialogBuilder.addButton(activity, 1, NewResourceUtils.getString(R.string.qb), new StorageDialogAction(this, 0));
        buttonDialogBuilder.addButton(activity, 2, NewResourceUtils.getString(R.string.cr), new StorageNotifyCallback(0));
        CommonCustomDialog.createCustomDialog(view, alertView, buttonDialogBuilder.build(activity)).show(((BaseActivity) activity).getSupportFragmentManager(), "UserCardManage");
    }

    /**
     * Inflated with attachToRoot false, so the caller must add the returned view itself; the
     * container only supplies layout params.
     */
    public final View createView() {
        ImageView imageView = (ImageView) LayoutInflater.from(this.activity).inflate(R.layout.lc, this.container, false);
        this.contentView = imageView;
        GradientBackgroundConfig gradientBackgroundConfig = new GradientBackgroundConfig();
        gradientBackgroundConfig.shape = 0;
        gradientBackgroundConfig.solidColor = NewResourceUtils.getColor(R.color.hc);
        // The 8 dp corner radius is converted to pixels for the current screen.
        gradientBackgroundConfig.setCornerRadius(ScreenUtils.dpToPx(8.0f));
        imageView.setBackground(gradientBackgroundConfig.createDrawable());
        // Taps go to ClickDispatcher7 with id 3.
        this.contentView.setOnClickListener(new ClickDispatcher7(this, 3));
        return this.contentView;
    }

    /**
     * If VisitorModeUtils blocks on str, the event has already been reported but the dialog stays
     * open.
     */
    public final void inviteToSeat(String str) {
        RoomDetailReporter.INSTANCE.report("2", EnterSource.enterFrom, "6", "61", "", String.valueOf(this.uid));
        if (VisitorModeUtils.checkBlocked(str)) {
            return;
        }
        // The card closes before any routing, even when a check below then returns early.
        DialogFragment dialogFragment = this.dialog;
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        FragmentActivity activity = this.activity;
        if (!(activity instanceof LiveVideoBaseActivity)) {
            return;
        }
        ConfigHolder6 configHolder6 = this.target;
        if (configHolder6 == null) {
            return;
        }
        LiveVideoBaseActivity liveVideoBaseActivity = (LiveVideoBaseActivity) activity;
        // Routing: multi-live invites through the multi-live component, and PC or PC game live
        // calls onSizeChanged with 0. Otherwise, a user already on mic gets a toast naming them,
        // and anyone else goes to onSizeChanged with 1.
        boolean multiLive = RoomHelper.getSessionState().isMultiLive();
        boolean isPcLive = RoomHelper.getSessionState().isPCLive() || RoomHelper.getSessionState().isPCGameLive();
        int i = configHolder6.attempts;
        if (!multiLive) {
            if (isPcLive) {
                liveVideoBaseActivity.getCommonComponent().onSizeChanged(i, 0);
                return;
            } else {
                if (RoomAccessor.getMicConnectController().isOnMic(i)) {
                    UserInfoStruct userInfoStruct = configHolder6.payload.userCard.getUserInfoStruct();
                    // Missing user info gives an empty name in the toast.
                    ToastUtils.showToast(Toast.LENGTH_SHORT, AppUtils4.getFormattedString(R.string.wq, userInfoStruct != null ? userInfoStruct.name : ""));
                    return;
                }
                liveVideoBaseActivity.getCommonComponent().onSizeChanged(i, 1);
                return;
            }
        }
        BaseLiveCommonComponent commonComponent = liveVideoBaseActivity.getCommonComponent();
        RoomCallbacks multiHost = commonComponent.liveActivity.getMultiLiveComponent();
        if (multiHost != null) {
            multiHost.inviteUser(i);
        }
        // Runs even when there is no multi-live component.
        commonComponent.reset();
    }

    /**
     * Refreshes the flags from the pair, then shows a one-item menu whose choice goes to
     * ResultCallbackAdapter3. With a host that is not a BaseActivity, nothing is shown, but the
     * flags still change.
     */
    public final void showOptions(Pair<Boolean, Boolean> pair) {
        updatePermissions(pair);
        ArrayList arrayList = new ArrayList();
        arrayList.add(new TextFlag(NewResourceUtils.getString(R.string.so)));
        FragmentActivity activity = this.activity;
        if (activity instanceof BaseActivity) {
            MenuDialogBuilder menuDialogBuilder = new MenuDialogBuilder();
            menuDialogBuilder.addItems(arrayList);
            menuDialogBuilder.style = new ResultCallbackAdapter3(this);
            menuDialogBuilder.build().show(((BaseActivity) activity).getSupportFragmentManager());
        }
    }
}
