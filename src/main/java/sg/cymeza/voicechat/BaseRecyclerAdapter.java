/*
 * Base RecyclerView adapter that adds a selected index, starting at position 0.
 */
package sg.cymeza.voicechat;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public int selectedIndex = 0;
}
