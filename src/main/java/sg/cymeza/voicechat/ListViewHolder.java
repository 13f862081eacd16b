/*
 * RecyclerView ViewHolder whose item view is a ListView, which it also keeps in the listView
 * field.
 */
package sg.cymeza.voicechat;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListViewHolder extends RecyclerView.ViewHolder {
   public final ListView listView;

   public ListViewHolder(ListView listView) {
      super(listView);
      this.listView = listView;
   }
}
