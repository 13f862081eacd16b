package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.search.view.SearchInputView;

/** View binding for layout activity_search: the search input on top of the page container. */
public final class SearchActivityBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout fragmentContainer;
    public final SearchInputView searchInput;

    private SearchActivityBinding(ConstraintLayout rootView, FrameLayout fragmentContainer, SearchInputView searchInput) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.searchInput = searchInput;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchActivityBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_search, null, false));
    }

    public static SearchActivityBinding bind(View root) {
        FrameLayout fragmentContainer = BindingViews.require(R.id.fragment_container, root);
        SearchInputView searchInput = BindingViews.require(R.id.search_input, root);
        return new SearchActivityBinding((ConstraintLayout) root, fragmentContainer, searchInput);
    }
}
