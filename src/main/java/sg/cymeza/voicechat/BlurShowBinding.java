package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.dalvadex.live.pkd.ShapeLinearLayout;

/**
 * Binding that holds the views of a layout with a show button and a blurred image.
 */
public final class BlurShowBinding implements ViewBinding3 {
    public final ConstraintLayout root;
    public final ShapeLinearLayout btnShow;
    public final YYNormalImageView ivBlur;

    /**
     * Constructor for BlurShowBinding.
     *
     * @param root the outermost view of the layout.
     * @param btnShow linked to the @id/btn_show component.
     * @param ivBlur linked to the @id/iv_blur component.
     */
    public BlurShowBinding(ConstraintLayout root, ShapeLinearLayout btnShow,
            YYNormalImageView ivBlur) {
        this.root = root;
        this.btnShow = btnShow;
        this.ivBlur = ivBlur;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Binds the components of the given root view.
     *
     * @param root The view representing the root of the layout.
     */
    public static BlurShowBinding bind(View root) {
        // Holds the ID looked up last, so the exception after the labeled block names the first
        // required view that was not found.
        int id;
        missingId: {
            id = sg.cymeza.voicechat.post.R.id.btn_show;
            // Views are checked in a fixed order. The three TextViews below are only checked for
            // presence and are not kept in the binding.
            ShapeLinearLayout btnShow = (ShapeLinearLayout) LiveReportHelper.findChildViewById(id, root);
            if (btnShow != null) {
                id = sg.cymeza.voicechat.post.R.id.iv_blur;
                YYNormalImageView ivBlur = (YYNormalImageView) LiveReportHelper.findChildViewById(id, root);
                if (ivBlur != null) {
                    id = sg.cymeza.voicechat.post.R.id.tv_btn_show;
                    if ((TextView) LiveReportHelper.findChildViewById(id, root) != null) {
                        id = sg.cymeza.voicechat.post.R.id.tv_desc;
                        if ((TextView) LiveReportHelper.findChildViewById(id, root) != null) {
                            id = sg.cymeza.voicechat.post.R.id.tv_title;
                            if ((TextView) LiveReportHelper.findChildViewById(id, root) != null) {
                                // The cast assumes the outermost view is a ConstraintLayout; any
                                // other type throws ClassCastException.
                                return new BlurShowBinding((ConstraintLayout) root, btnShow, ivBlur);
                            }
                        }
                    }
                }
                break missingId;
            }
        }
        // Reached only when a lookup returned null. The message carries the full resource name of
        // that ID.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
