package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import sg.dalvadex.live.debugtool.view.fileexplorer.widget.FilePathBar;

/** View binding for layout file_explorer. */
public final class FileExplorerBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final FilePathBar filePathBar;
    public final View emptyView;
    public final SwipeRefreshLayout refreshLayout;

    public FileExplorerBinding(ConstraintLayout rootView, Toolbar toolbar, RecyclerView recyclerView, FilePathBar filePathBar, View emptyView, SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.filePathBar = filePathBar;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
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
        Toolbar toolbar = BindingViews.require(R.id.toolbar, root);
        RecyclerView recyclerView = BindingViews.require(R.id.recycler_view, root);
        FilePathBar filePathBar = BindingViews.require(R.id.file_path_bar, root);
        View emptyView = BindingViews.require(R.id.empty_view, root);
        SwipeRefreshLayout refreshLayout = BindingViews.require(R.id.refresh_layout, root);
        return new FileExplorerBinding((ConstraintLayout) root, toolbar, recyclerView, filePathBar, emptyView, refreshLayout);
    }
}
