package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout search_dialog. */
public final class SearchDialogBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final FrameLayout fragmentContainer;
    public final EditText etSearch;
    public final TextView tvCancel;

    public SearchDialogBinding(ConstraintLayout rootView, FrameLayout fragmentContainer, EditText etSearch, TextView tvCancel) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.etSearch = etSearch;
        this.tvCancel = tvCancel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchDialogBinding bind(View root) {
        FrameLayout fragmentContainer = BindingViews.require(R.id.fragment_container, root);
        EditText etSearch = BindingViews.require(R.id.et_search, root);
        TextView tvCancel = BindingViews.require(R.id.tv_cancel, root);
        return new SearchDialogBinding((ConstraintLayout) root, fragmentContainer, etSearch, tvCancel);
    }
}
