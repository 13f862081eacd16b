package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding. */
public final class FileOperationDialogBinding implements ViewBinding3 {
    public final FrameLayout rootView;
    public final RecyclerView firstList;
    public final RecyclerView secondList;

    public FileOperationDialogBinding(FrameLayout rootView, RecyclerView firstList, RecyclerView secondList) {
        this.rootView = rootView;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FileOperationDialogBinding bind(View root) {
        RecyclerView firstList = BindingViews.require(R.id.recyclerview_actions, root);
        RecyclerView secondList = BindingViews.require(R.id.recyclerview_properties, root);
        return new FileOperationDialogBinding((FrameLayout) root, firstList, secondList);
    }
}
