/*
 * Routes one click to one of four actions chosen by the kind given at construction, casting the
 * stored target to the type that branch expects. Kind 0 reports and opens a report dialog against
 * the current room owner uid, kind 1 hands the click to the multi-mic anchor panel's settings
 * handler, kind 2 reports and opens the personal settings screen, and any other kind refreshes the
 * wait-list presenter's view.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter;
import sg.dalvadex.live.impeach.ImpeachReport;
import sg.dalvadex.live.impeach.ImpeachReportNewDialog;
import sg.dalvadex.live.micconnect.multi.presenter.IWaitListPresenterImpl;
import sg.dalvadex.live.micconnect.multiV2.dialog.MultiV2AnchorPanelDialog;
import sg.dalvadex.live.personal.primary.PersonReport;
import sg.dalvadex.live.personal.primary.components.PersonalFunctionComponent;
import sg.dalvadex.live.personal.third.setting.PersonalSettingActivity;
import sg.dalvadex.live.personal.third.setting.PersonalSettingParam;
import sg.dalvadex.live.room.RoomHelper;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; target must match that branch's cast or the click throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                LiveRoomItemView roomMoreIconItem = (RoomMoreIconItem) obj;
                // Throws NullPointerException at once if the target is null, before any report is
                // sent.
                roomMoreIconItem.getClass();
                RoomDetailReporter.INSTANCE.reportMoreFuncIcon("2", "2");
                ImpeachReport.reportImpeach(1, RoomHelper.getSessionState().ownerUid(), 1);
                ImpeachReportNewDialog.ReportDialogHelper
                        reportDialogHelper = ImpeachReportNewDialog.sharedHelper;
                androidx.fragment.app.FragmentManager host = roomMoreIconItem.getActivity().getSupportFragmentManager();
                int ownerUid = RoomHelper.getSessionState().ownerUid();
                String reportSource = SeatConfig.getInstance().getReportSource();
                // Substitutes an empty string so the dialog helper never receives a null report
                // source.
                if (reportSource == null) {
                    reportSource = "";
                }
                reportDialogHelper.showReportDialog(host, ownerUid, reportSource, 1);
                LiveRoomItemView.Companion.refresh();
                return;
            case 1:
                MultiV2AnchorPanelDialog.onSettingsClick((MultiV2AnchorPanelDialog) obj, view);
                return;
            case 2:
                PersonalFunctionComponent personalFunctionComponent = (PersonalFunctionComponent) obj;
                PersonReport.report(2, personalFunctionComponent.getSupport().getLaunch().getUserInfoStruct().getUid(), 1, personalFunctionComponent.getSupport().getLaunch().getEnterFrom());
                Context context = personalFunctionComponent.getActivity();
                // With no activity the report above is still sent, but no settings screen opens.
                if (context != null) {
                    Intent intent = new Intent(context, PersonalSettingActivity.class);
                    intent.putExtra("key_start_setting_param", new PersonalSettingParam(0));
                    context.startActivity(intent);
                    return;
                }
                return;
            default:
                // Every kind other than 0, 1 or 2 ends here; when the presenter has no view, the
                // click does nothing.
                UserListCallback2 listView = ((IWaitListPresenterImpl) obj).view;
                if (listView != null) {
                    listView.refreshList();
                    return;
                }
                return;
        }
    }
}
