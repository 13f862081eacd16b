package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class ReportEditFragmentBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View reportChatHistoriesGo;
    public final View reportReasonDesInput;
    public final TextView reportReasonDesInputCount;
    public final View reportReasonInput;
    public final UIDesignCommonButton reportSubmitBtn;
    public final ConstraintLayout reportSubmitLayout;

    public ReportEditFragmentBinding(ConstraintLayout rootView, View reportChatHistoriesGo, View reportReasonDesInput, TextView reportReasonDesInputCount, View reportReasonInput, UIDesignCommonButton reportSubmitBtn, ConstraintLayout reportSubmitLayout) {
        this.rootView = rootView;
        this.reportChatHistoriesGo = reportChatHistoriesGo;
        this.reportReasonDesInput = reportReasonDesInput;
        this.reportReasonDesInputCount = reportReasonDesInputCount;
        this.reportReasonInput = reportReasonInput;
        this.reportSubmitBtn = reportSubmitBtn;
        this.reportSubmitLayout = reportSubmitLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReportEditFragmentBinding bind(View root) {
        View reportChatHistoriesGo = BindingViews.require(R.id.reportChatHistoriesGo, root);
        View reportReasonDesInput = BindingViews.require(R.id.reportReasonDesInput, root);
        TextView reportReasonDesInputCount = BindingViews.require(R.id.reportReasonDesInputCount, root);
        View reportReasonInput = BindingViews.require(R.id.reportReasonInput, root);
        UIDesignCommonButton reportSubmitBtn = BindingViews.require(R.id.reportSubmitBtn, root);
        ConstraintLayout reportSubmitLayout = BindingViews.require(R.id.reportSubmitLayout, root);
        return new ReportEditFragmentBinding((ConstraintLayout) root, reportChatHistoriesGo, reportReasonDesInput, reportReasonDesInputCount, reportReasonInput, reportSubmitBtn, reportSubmitLayout);
    }
}
