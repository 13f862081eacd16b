package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout fragment_list (one post card of the post list). */
public final class FragmentListBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final Title layoutTitlePersonal;
    public final FrameLayout flAudio;
    public final TextView tvContent;
    public final RecyclerView recycleView;
    public final Bottom layoutBottom;
    public final Report layoutReport;
    public final View viewDivider;

    public FragmentListBinding(ConstraintLayout rootView, Title layoutTitlePersonal, FrameLayout flAudio, TextView tvContent, RecyclerView recycleView, Bottom layoutBottom, Report layoutReport, View viewDivider) {
        this.rootView = rootView;
        this.layoutTitlePersonal = layoutTitlePersonal;
        this.flAudio = flAudio;
        this.tvContent = tvContent;
        this.recycleView = recycleView;
        this.layoutBottom = layoutBottom;
        this.layoutReport = layoutReport;
        this.viewDivider = viewDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentListBinding bind(View root) {
        Title title = new Title(BindingViews.require(R.id.layout_title_personal, root),
                BindingViews.require(R.id.tv_update_time, root), BindingViews.require(R.id.btn_more, root));
        FrameLayout flAudio = BindingViews.require(R.id.fl_audio, root);
        TextView tvContent = BindingViews.require(R.id.tv_content, root);
        RecyclerView recycleView = BindingViews.require(R.id.recycle_view, root);
        Bottom bottom = new Bottom(BindingViews.require(R.id.layout_bottom, root),
                BindingViews.require(R.id.view_count, root), BindingViews.require(R.id.like_count, root),
                BindingViews.require(R.id.like_icon, root), BindingViews.require(R.id.comment_count, root),
                BindingViews.require(R.id.btn_like, root));
        Report report = new Report(BindingViews.require(R.id.layout_report, root),
                BindingViews.require(R.id.iv_cover, root), BindingViews.require(R.id.btn_show, root));
        View viewDivider = BindingViews.require(R.id.view_divider, root);
        return new FragmentListBinding((ConstraintLayout) root, title, flAudio, tvContent, recycleView, bottom, report, viewDivider);
    }

    /** The card header: publish time (with city) and the more button. */
    public static final class Title {
        public final View root;
        public final TextView tvUpdateTime;
        public final View btnMore;

        public Title(View root, TextView tvUpdateTime, View btnMore) {
            this.root = root;
            this.tvUpdateTime = tvUpdateTime;
            this.btnMore = btnMore;
        }
    }

    /** The card footer: view count, like and comment counts. */
    public static final class Bottom {
        public final View root;
        public final TextView viewCount;
        public final TextView likeCount;
        public final ImageView likeIcon;
        public final TextView commentCount;
        public final View btnLike;

        public Bottom(View root, TextView viewCount, TextView likeCount, ImageView likeIcon, TextView commentCount, View btnLike) {
            this.root = root;
            this.viewCount = viewCount;
            this.likeCount = likeCount;
            this.likeIcon = likeIcon;
            this.commentCount = commentCount;
            this.btnLike = btnLike;
        }
    }

    /** The overlay covering a reported post: blurred cover and the show button. */
    public static final class Report {
        public final View root;
        public final YYNormalImageView ivCover;
        public final View btnShow;

        public Report(View root, YYNormalImageView ivCover, View btnShow) {
            this.root = root;
            this.ivCover = ivCover;
            this.btnShow = btnShow;
        }
    }
}
