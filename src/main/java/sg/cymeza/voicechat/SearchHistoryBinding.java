package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.uicustom.layout.linewrap.UILineWrapperCustomLayout;

/** View binding. */
public final class SearchHistoryBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView btnClear;
    public final UILineWrapperCustomLayout searchHistoryView;

    public SearchHistoryBinding(ConstraintLayout rootView, ImageView btnClear, UILineWrapperCustomLayout searchHistoryView) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.searchHistoryView = searchHistoryView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchHistoryBinding bind(View root) {
        ImageView btnClear = BindingViews.require(R.id.btn_clear, root);
        UILineWrapperCustomLayout searchHistoryView = BindingViews.require(R.id.search_history_view, root);
        return new SearchHistoryBinding((ConstraintLayout) root, btnClear, searchHistoryView);
    }
}
