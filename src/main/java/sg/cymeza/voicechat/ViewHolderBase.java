package sg.cymeza.voicechat;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView holder that keeps the child views it has looked up, keyed by view id. */
public abstract class ViewHolderBase extends RecyclerView.ViewHolder {
    public SparseArray<View> views;

    public ViewHolderBase(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }
}
