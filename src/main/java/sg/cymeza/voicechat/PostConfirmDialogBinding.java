package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import sg.dalvadex.live.pkd.ShapeLinearLayout;
import sg.dalvadex.live.pkd.ShapeTextView;

/** View binding for layout post_confirm_dialog: a rounded card with a title, a description and confirm and cancel buttons. */
public final class PostConfirmDialogBinding implements ViewBinding3 {
    public final FrameLayout rootView;
    public final ShapeLinearLayout llContainer;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final ShapeTextView tvConfirm;
    public final ShapeTextView tvCancel;

    public PostConfirmDialogBinding(FrameLayout rootView, ShapeLinearLayout llContainer, TextView tvTitle,
            TextView tvDescription, ShapeTextView tvConfirm, ShapeTextView tvCancel) {
        this.rootView = rootView;
        this.llContainer = llContainer;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.tvConfirm = tvConfirm;
        this.tvCancel = tvCancel;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PostConfirmDialogBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.post_confirm_dialog, null, false));
    }

    public static PostConfirmDialogBinding bind(View root) {
        ShapeLinearLayout llContainer = BindingViews.require(R.id.ll_container, root);
        TextView tvTitle = BindingViews.require(R.id.tv_title, root);
        TextView tvDescription = BindingViews.require(R.id.tv_description, root);
        ShapeTextView tvConfirm = BindingViews.require(R.id.tv_confirm, root);
        ShapeTextView tvCancel = BindingViews.require(R.id.tv_cancel, root);
        return new PostConfirmDialogBinding((FrameLayout) root, llContainer, tvTitle, tvDescription, tvConfirm, tvCancel);
    }
}
