package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding for layout file_explorer. */
public final class FileExplorerBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View toolbar;
    public final RecyclerView recyclerView;
    public final View filePathBar;
    public final View emptyView;

    public FileExplorerBinding(ConstraintLayout rootView, View toolbar, RecyclerView recyclerView, View filePathBar, View emptyView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.filePathBar = filePathBar;
        this.emptyView = emptyView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FileExplorerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FileExplorerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_explorer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileExplorerBinding bind(View root) {
        View toolbar = BindingViews.require(R.id.toolbar, root);
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        View filePathBar = BindingViews.require(R.id.file_path_bar, root);
        View emptyView = BindingViews.require(R.id.empty_view, root);
        return new FileExplorerBinding((ConstraintLayout) root, toolbar, recyclerView, filePathBar, emptyView);
    }
}
