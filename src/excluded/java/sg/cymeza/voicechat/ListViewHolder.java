package sg.cymeza.voicechat;

import android.widget.ListView;

/**
 * Holder that keeps the ListView it was constructed with.
 */
public final class ListViewHolder extends ViewHolderBase2 {
   public final ListView listView;

   public ListViewHolder(ListView listView) {
      super(listView);
      this.listView = listView;
   }
}
