package sg.cymeza.voicechat;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;

/** View binding. */
public final class SearchListBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final MaterialRefreshLayout refreshView;
    public final SearchEmptyBinding emptyBinding;

    public SearchListBinding(ConstraintLayout rootView, RecyclerView recyclerView, MaterialRefreshLayout refreshView, SearchEmptyBinding emptyBinding) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshView = refreshView;
        this.emptyBinding = emptyBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchListBinding bind(View root) {
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        MaterialRefreshLayout refreshView = BindingViews.require(R.id.refresh_view, root);
        SearchEmptyBinding emptyBinding = SearchEmptyBinding.bind(BindingViews.require(R.id.view_empty, root));
        return new SearchListBinding((ConstraintLayout) root, recyclerView, refreshView, emptyBinding);
    }
}
