/*
 * Handles clicks on the user card's at, chat and gift buttons, choosing the action by view id and
 * ignoring any other id. Each action reports a room-detail event carrying its own code and the
 * card user's id, then acts and dismisses the dialog. dialog, userId and fragment must be set
 * before the first click, and the chat action also needs userInfo.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import sg.cymeza.voicechat.core.base.BaseDialogFragment;
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter;
import sg.dalvadex.live.personal.primary.PersonReport;

public final class UserCardClickListener implements View.OnClickListener {
    public ImageView atButton;
	public ImageView chatButton;
	public ImageView giftButton;
    public boolean isSelf;
    public boolean isAnchor;
    public UserCardViewModel userInfo;

    public FragmentActivity fragment;
    public BaseDialogFragment dialog;
    public View anchorView;
    public int userId;
    public ViewGroup container;
    public byte source;
    public String roomId;
    /** The card user's follow relation; the dialog saves and restores it with its state. */
    public byte relation;

	@Override
	public final void onClick(View view) {
        int id = view.getId();
        BaseDialogFragment dialogFragment = this.dialog;
        int userId = this.userId;
        FragmentActivity fragment = this.fragment;
        // iv_at runs the last branch, iv_chat the middle one and iv_gift the first; any other id
        // does nothing.
        if (id != R.id.iv_at) {
            if (id != R.id.iv_chat) {
                // When visitor mode blocks the tag found on the view, the gift click does nothing,
                // with no report and no dismissal.
                if (id == R.id.iv_gift && !VisitorModeUtils.checkBlocked(ActivityUtils.getViewTag(view))) {
                    // fragment is declared as a FragmentActivity, so this check fails only when it
                    // is null, and then dismissing the follow dialogs is skipped.
                    if (fragment instanceof FragmentActivity) {
                        DialogFragmentUtils.dismissDialogs(fragment.getSupportFragmentManager(), "UserCardFollowV2Component");
                    }
                    RoomDetailReporter.INSTANCE.report("2", EnterSource.enterFrom, "6", "64", "", String.valueOf(userId));
                    ComponentManager component = dialogFragment.getComponent();
                    // Without a component or a gift tab host no panel opens, but the card is still
                    // dismissed.
                    if (component != null) {
                        GiftPanelView2 resolveTabHost = GiftTabs.resolveTabHost(component);
                        if (resolveTabHost != null) {
                            GiftPanelParams.Builder newGiftTabBuilder = GiftTabs.newGiftTabBuilder(24, "2");
                            // The card user's id goes into the panel parameters as the select uid.
                            newGiftTabBuilder.setSelectUid(userId);
                            GiftPanelParams build = newGiftTabBuilder.build();
                            resolveTabHost.showGiftPanel(build);
                        }
                    }
                    dialogFragment.dismiss();
                }
            } else {
                // Both reports run before the visitor-mode check, so a blocked chat click is still
                // reported; a non-numeric enterFrom throws NumberFormatException here.
                PersonReport.report(11, userId, 2, Integer.parseInt(EnterSource.enterFrom));
                RoomDetailReporter.INSTANCE.report("2", EnterSource.enterFrom, "6", "63", "", String.valueOf(userId));
                if (!VisitorModeUtils.checkBlocked("live_user_chat")) {
                    LiveFloatWindowManager.setMultiBroadcasterInFloatWindow("clickChat", true);
                    // The chat id comes from ChatLinkUtils.getChatId(userId) and is boxed to Long.
                    ImChatModule.INSTANCE.jumpToTarget(fragment, new EnterTimelineParams(6, Long.valueOf(ChatLinkUtils.getChatId(userId)), this.userInfo.userCard.getUserInfoStruct(), Boolean.TRUE, 16));
                    dialogFragment.dismiss();
                }
            }
        } else {
            RoomDetailReporter.INSTANCE.report("2", EnterSource.enterFrom, "6", "62", "", String.valueOf(userId));
            // On any other host type the at click is reported, but nothing runs and the dialog
            // stays open.
            if (fragment instanceof CompatBaseActivity) {
                // The card is dismissed at once, and DispatchRunnable12, given this listener and
                // 3, runs 300 ms later.
                ThreadUtils2.postDelayed(new DispatchRunnable12(this, 3), 300L);
                dialogFragment.dismiss();
            }
        }
	}
}
