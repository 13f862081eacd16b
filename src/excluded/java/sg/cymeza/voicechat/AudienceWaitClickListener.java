/*
 * Handles a click on a row of the audience wait list. When the adapter has a listener, that
 * listener is treated as the AudienceWaitListDialog. If the row's user is the current user and the
 * dialog's activity is a LiveVideoBaseActivity, a two-button alert is shown in the dialog's child
 * fragment manager. Every click, whether or not an alert appears, reports function button "733".
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog;
import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;
import sg.dalvadex.live.LiveVideoBaseActivity;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter;
import sg.dalvadex.live.micconnect.multi.dialog.AudienceWaitListDialog;

public final class AudienceWaitClickListener implements View.OnClickListener {
    public final AudienceWaitAdapter adapter;

    public final UserInfoStruct user;

    public AudienceWaitClickListener(AudienceWaitAdapter adapter, ViewHolderCache2 holder, UserInfoStruct user, int position) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // The cast below requires the listener to be an AudienceWaitListDialog, and any other
        // listener type throws ClassCastException.
        UserActionListener<UserInfoStruct> listener = this.adapter.listener;
        if (listener != null) {
            AudienceWaitListDialog audienceWaitListDialog = (AudienceWaitListDialog) listener;
            androidx.fragment.app.FragmentActivity activity = audienceWaitListDialog.getActivity();
            AbsCacheData user = this.user;
            if (user != null) {
                if (activity != null && (activity instanceof LiveVideoBaseActivity)) {
                    // Only the viewer's own row gets the alert, and rows of other users go
                    // straight to the report.
                    if (user.getUid() == UserInfoHelper.INSTANCE.getUidOrZero()) {
                        CommonAlertBuilder commonAlertBuilder = new CommonAlertBuilder();
                        commonAlertBuilder.setDescription(NewResourceUtils.getString(R.string.a4u));
                        // Button 1 carries an AudienceWaitListCallback bound to the dialog, while
                        // button 2 gets no callback.
                        commonAlertBuilder.addButton(activity, 1, NewResourceUtils.getString(R.string.a4v), new AudienceWaitListCallback(audienceWaitListDialog));
                        commonAlertBuilder.addButton(activity, 2, NewResourceUtils.getString(R.string.a4t), null);
                        CommonAlertDialog commonAlertDialogBuild = commonAlertBuilder.build();
                        commonAlertDialogBuild.setWholeViewClickable(true);
                        // Touches outside the alert do not cancel it, so the user has to pick one
                        // of the two buttons.
                        commonAlertDialogBuild.setCanceledOnTouchOutside(false);
                        commonAlertDialogBuild.show(audienceWaitListDialog.getChildFragmentManager(), "AudienceWaitList");
                    }
                }
            }
        }
        // This runs after all the checks, so the report is sent even when the listener, user or
        // activity is missing.
        RoomDetailReporter.reportFuncBtn("733");
    }
}
