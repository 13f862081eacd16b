package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;

/** View binding for layout post_detail_screen: the post detail page with its title bar and bottom input bar. */
public final class PostDetailScreenBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final PostDetailTitleBinding layoutTitle;
    public final RecyclerView recyclerView;
    public final MaterialRefreshLayout refreshView;
    public final PostDetailBottomBinding layoutBottom;
    public final ViewStub viewStub;

    public PostDetailScreenBinding(ConstraintLayout rootView, PostDetailTitleBinding layoutTitle, RecyclerView recyclerView,
                                   MaterialRefreshLayout refreshView, PostDetailBottomBinding layoutBottom, ViewStub viewStub) {
        this.rootView = rootView;
        this.layoutTitle = layoutTitle;
        this.recyclerView = recyclerView;
        this.refreshView = refreshView;
        this.layoutBottom = layoutBottom;
        this.viewStub = viewStub;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PostDetailScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_detail_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PostDetailScreenBinding bind(View root) {
        PostDetailTitleBinding layoutTitle = PostDetailTitleBinding.bind(BindingViews.require(R.id.layout_title, root));
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        MaterialRefreshLayout refreshView = BindingViews.require(R.id.refresh_view, root);
        PostDetailBottomBinding layoutBottom = PostDetailBottomBinding.bind(BindingViews.require(R.id.layout_bottom, root));
        ViewStub viewStub = BindingViews.require(R.id.view_stub, root);
        return new PostDetailScreenBinding((ConstraintLayout) root, layoutTitle, recyclerView, refreshView, layoutBottom, viewStub);
    }
}
