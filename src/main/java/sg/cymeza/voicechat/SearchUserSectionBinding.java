package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding for layout search_user_section: a horizontal row of found users with a "more" button and arrow. */
public final class SearchUserSectionBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView btnMore;
    public final ImageView ivArrowRight;
    public final RecyclerView recyclerView;

    public SearchUserSectionBinding(ConstraintLayout rootView, TextView btnMore, ImageView ivArrowRight, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnMore = btnMore;
        this.ivArrowRight = ivArrowRight;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchUserSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_user_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchUserSectionBinding bind(View root) {
        TextView btnMore = BindingViews.require(R.id.btn_more, root);
        ImageView ivArrowRight = BindingViews.require(R.id.iv_arrow_right, root);
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        return new SearchUserSectionBinding((ConstraintLayout) root, btnMore, ivArrowRight, recyclerView);
    }
}
