package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Binding of the profile page's top bar (layout_personal_top): back, edit, more and post-notice buttons with the notice count. */
public final class PersonalTopBinding implements ViewBinding3 {
    public final ConstraintLayout root;
    public final ImageView ivPersonalBack;
    public final ImageView ivPersonEdit;
    public final ImageView ivPersonMore;
    public final ImageView ivPersonPostNotice;
    public final TextView tvNoticeRedPoint;

    public PersonalTopBinding(ConstraintLayout root, ImageView ivPersonalBack, ImageView ivPersonEdit,
            ImageView ivPersonMore, ImageView ivPersonPostNotice, TextView tvNoticeRedPoint) {
        this.root = root;
        this.ivPersonalBack = ivPersonalBack;
        this.ivPersonEdit = ivPersonEdit;
        this.ivPersonMore = ivPersonMore;
        this.ivPersonPostNotice = ivPersonPostNotice;
        this.tvNoticeRedPoint = tvNoticeRedPoint;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static PersonalTopBinding bind(View rootView) {
        int id = R.id.iv_personal_back;
        ImageView back = ViewBindingUtils.findChildViewById(id, rootView);
        if (back != null) {
            id = R.id.iv_person_edit;
            ImageView edit = ViewBindingUtils.findChildViewById(id, rootView);
            if (edit != null) {
                id = R.id.iv_person_more;
                ImageView more = ViewBindingUtils.findChildViewById(id, rootView);
                if (more != null) {
                    id = R.id.iv_person_post_notice;
                    ImageView notice = ViewBindingUtils.findChildViewById(id, rootView);
                    if (notice != null) {
                        id = R.id.tv_notice_red_point;
                        TextView redPoint = ViewBindingUtils.findChildViewById(id, rootView);
                        if (redPoint != null) {
                            return new PersonalTopBinding((ConstraintLayout) rootView, back, edit, more, notice, redPoint);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
