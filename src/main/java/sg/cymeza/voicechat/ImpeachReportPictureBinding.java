package sg.cymeza.voicechat;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import sg.dalvadex.live.pkd.ShapeConstraintLayout;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class ImpeachReportPictureBinding implements ViewBinding3 {
    public final ShapeConstraintLayout rootView;
    public final UIDesignCommonButton btnCancel;
    public final UIDesignCommonButton btnSubmit;
    public final RecyclerView recyclerView;

    public ImpeachReportPictureBinding(ShapeConstraintLayout rootView, UIDesignCommonButton btnCancel, UIDesignCommonButton btnSubmit, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.recyclerView = recyclerView;
    }

    @Override
    public ShapeConstraintLayout getRoot() {
        return rootView;
    }

    public static ImpeachReportPictureBinding bind(View root) {
        UIDesignCommonButton btnCancel = BindingViews.require(R.id.btn_cancel, root);
        UIDesignCommonButton btnSubmit = BindingViews.require(R.id.btn_submit, root);
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        return new ImpeachReportPictureBinding((ShapeConstraintLayout) root, btnCancel, btnSubmit, recyclerView);
    }
}
