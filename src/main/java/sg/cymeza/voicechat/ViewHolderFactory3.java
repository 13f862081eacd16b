/*
 * Splits RecyclerView item handling into creating a ViewHolder from the RecyclerView and adapter,
 * and binding one item of type T to it.
 */
package sg.cymeza.voicechat;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderFactory3<T, VH extends RecyclerView.ViewHolder> {
    RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView, RecyclerView.Adapter adapter);

    void onBindViewHolder(VH viewHolder, T item);
}
