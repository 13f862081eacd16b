/*
 * Holds view references for a card layout. bind finds each child id under the root and hands the
 * results to the constructor, which stores them in final fields.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/**
 * Holds the views of the daily check-in success card (layout cd). getRoot returns the FrameLayout
 * passed first to the constructor.
 */
public final class PostCardBinding implements ViewBinding3 {
    public final FrameLayout root;
    public final ConstraintLayout clCheckIn;
    public final ImageView ivCheckInBg;
    public final YYNormalImageView ivTopMask;
    public final YYNormalImageView ivTopMaskMuslim;
    public final YYNormalImageView ivLeft;
    public final YYNormalImageView ivReward;
    public final YYNormalImageView ivRight;
    public final TextView tvRewardNum;
    public final TextView tvContent;
    public final UIDesignCommonButton btnConfirm;
    public final YYNormalImageView ivBottomMaskMuslim;
    /**
     * A ConstraintLayout Group, so its visibility setting applies to every view it references.
     */
    public final Group groupMuslim;
    public final ImageView ivClose;

    /**
     * Stores each argument as given, with no null checks; bind supplies the views in this same
     * order.
     */
    public PostCardBinding(FrameLayout root, ConstraintLayout clCheckIn, ImageView ivCheckInBg, YYNormalImageView ivTopMask,
            YYNormalImageView ivTopMaskMuslim, YYNormalImageView ivLeft, YYNormalImageView ivReward, YYNormalImageView ivRight,
            TextView tvRewardNum, TextView tvContent, UIDesignCommonButton btnConfirm, YYNormalImageView ivBottomMaskMuslim,
            Group groupMuslim, ImageView ivClose) {
        this.root = root;
        this.clCheckIn = clCheckIn;
        this.ivCheckInBg = ivCheckInBg;
        this.ivTopMask = ivTopMask;
        this.ivTopMaskMuslim = ivTopMaskMuslim;
        this.ivLeft = ivLeft;
        this.ivReward = ivReward;
        this.ivRight = ivRight;
        this.tvRewardNum = tvRewardNum;
        this.tvContent = tvContent;
        this.btnConfirm = btnConfirm;
        this.ivBottomMaskMuslim = ivBottomMaskMuslim;
        this.groupMuslim = groupMuslim;
        this.ivClose = ivClose;
    }

    /** Binds an inflated layout cd; throws NullPointerException naming the first id it cannot find. */
    public static PostCardBinding bind(View rootView) {
        // The root is cast to FrameLayout before any lookup, so a root of another type fails with
        // ClassCastException before any missing view is reported.
        return new PostCardBinding((FrameLayout) rootView,
                require(rootView, R.id.cl_check_in, "clCheckIn"),
                require(rootView, R.id.iv_check_in_bg, "ivCheckInBg"),
                require(rootView, R.id.iv_top_mask, "ivTopMask"),
                require(rootView, R.id.iv_top_mask_muslim, "ivTopMaskMuslim"),
                require(rootView, R.id.iv_left, "ivLeft"),
                require(rootView, R.id.iv_reward, "ivReward"),
                require(rootView, R.id.iv_right, "ivRight"),
                require(rootView, R.id.tv_reward_num, "tvRewardNum"),
                require(rootView, R.id.tv_content, "tvContent"),
                require(rootView, R.id.btn_confirm, "btnConfirm"),
                require(rootView, R.id.iv_bottom_mask_muslim, "ivBottomMaskMuslim"),
                require(rootView, R.id.group_muslim, "groupMuslim"),
                require(rootView, R.id.iv_close, "ivClose"));
    }

    /**
     * findViewById searches the root and its descendants. The cast to T is unchecked here; because
     * of erasure, a view of the wrong type only fails where bind passes it to the constructor,
     * with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View rootView, int id, String name) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return (T) view;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
