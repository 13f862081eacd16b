/*
 * Handles a click on a report reason by its position. It looks up the reason in the scene data,
 * then either opens a second dialog listing its sub-reasons or reports the choice straight to the
 * first dialog's listeners. The first dialog is dismissed at the end in every case, including when
 * no reason is found. Copying the select and submit listeners onto the second dialog lets the
 * choice still reach them after the first dialog is gone.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import sg.dalvadex.live.impeach.ImpeachReasonData;
import sg.dalvadex.live.impeach.ImpeachReportNewDialog;
import sg.dalvadex.live.impeach.ImpeachReportSecondDialog;
import sg.dalvadex.live.impeach.ImpeachSceneData;

public final class ImpeachReasonClickListener implements IndexListener2 {
    public final ImpeachSceneData sceneData;
    public final ImpeachReportNewDialog dialog;
    public final List contentList;

    public ImpeachReasonClickListener(ImpeachSceneData impeachSceneData, ImpeachReportNewDialog impeachReportNewDialog, ArrayList contentList) {
        this.sceneData = impeachSceneData;
        this.dialog = impeachReportNewDialog;
        this.contentList = contentList;
    }

    @Override
    public final void onIndexChanged(int index) {
        ImpeachReportNewDialog.ReportDialogHelper helper = ImpeachReportNewDialog.sharedHelper;
        ImpeachSceneData sceneData = this.sceneData;
        ImpeachReasonData data = null;
        // A null scene or reason list, or a null result from getOrNull, leaves data null, so only
        // the final dismissal runs.
        if (sceneData != null) {
            List list = sceneData.getReasons();
            if (list != null) {
                data = (ImpeachReasonData) ListUtils.getOrNull(index, list);
            }
        }

        ImpeachReportNewDialog newDialog = this.dialog;
        ImpeachReportSecondDialog secondDialog;
        if (data != null) {
            if (data.hasSubReasons()) {
                // Without an activity or fragment manager, the second dialog is not shown, but the
                // first is still dismissed below.
                androidx.fragment.app.FragmentActivity activity = newDialog.getActivity();
                if (activity != null) {
                    androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        int defaultMode = ImpeachReportSecondDialog.DEFAULT_MODE;
                        secondDialog = ImpeachReportSecondDialog.Factory.create(data, contentList, null);

                        // The reset callback is built from the first dialog and its fragment
                        // manager, which gives the second dialog a way back to them.
                        CallbackInvoker4 resetCallback = new CallbackInvoker4(1, newDialog, fragmentManager);
                        secondDialog.resetCallback = resetCallback;
                        ImpeachReportNewDialog.ReasonSelectListener reasonSelectListener = newDialog.reasonListener;
                        if (reasonSelectListener != null) {
                            secondDialog.selectListener = reasonSelectListener;
                        }
                        ImpeachReportNewDialog.ReasonSubmitListener reasonSubmitListener = newDialog.submitListener;
                        if (reasonSubmitListener != null) {
                            secondDialog.profileListener = reasonSubmitListener;
                        }
                        // The second dialog is shown through the first dialog's fragment manager
                        // before the first is dismissed.
                        secondDialog.show(fragmentManager, "ImpeachReportSecondDialog");
                        newDialog.dismiss();
                    }
                }
            } else {
                // A scene value other than 1 for this content type and reason is only logged. The
                // selection is still reported.
                if (ImpeachConfigManager.getScene2(data.getImpeachContentType(), data.getImpeachReason()) != 1) {
                    YYLog.error("ImpeachReportNewDialog", "The scene is wrong");
                }
                ImpeachReportNewDialog.ReasonSelectListener reasonSelectListener = newDialog.reasonListener;
                if (reasonSelectListener != null) {
                    // Select is reported before submit, and submit receives null as its second
                    // argument.
                    reasonSelectListener.onReasonSelected(data);
                }
                ImpeachReportNewDialog.ReasonSubmitListener reasonSubmitListener = newDialog.submitListener;
                if (reasonSubmitListener != null) {
                    reasonSubmitListener.onReasonSubmit(data, null);
                }
            }
        }
        newDialog.dismiss();
    }
}
