package sg.cymeza.voicechat;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class SearchInputBinding implements ViewBinding3 {
    public final View rootView;
    public final EditText editText;
    public final UIDesignCommonButton clearButton;
    public final UIDesignCommonButton backButton;
    public final UIDesignCommonButton searchButton;
    public final RecyclerView recyclerView;
    public final MaterialRefreshLayout refreshView;

    public SearchInputBinding(View rootView, EditText editText, UIDesignCommonButton clearButton, UIDesignCommonButton backButton, UIDesignCommonButton searchButton, RecyclerView recyclerView, MaterialRefreshLayout refreshView) {
        this.rootView = rootView;
        this.editText = editText;
        this.clearButton = clearButton;
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.recyclerView = recyclerView;
        this.refreshView = refreshView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SearchInputBinding bind(View root) {
        EditText editText = BindingViews.require(R.id.edit_text, root);
        UIDesignCommonButton clearButton = BindingViews.require(R.id.clear_button, root);
        UIDesignCommonButton backButton = BindingViews.require(R.id.back_button, root);
        UIDesignCommonButton searchButton = BindingViews.require(R.id.search_button, root);
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        MaterialRefreshLayout refreshView = BindingViews.require(R.id.refresh_view, root);
        return new SearchInputBinding(root, editText, clearButton, backButton, searchButton, recyclerView, refreshView);
    }
}
