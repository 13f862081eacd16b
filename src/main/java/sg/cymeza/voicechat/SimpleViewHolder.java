/*
 * A RecyclerView holder that only wraps the item view, for rows that keep no child views.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
   public SimpleViewHolder(@NonNull View itemView) {
      super(itemView);
   }
}
