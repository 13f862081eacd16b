/*
 * Toggles a foldable preference category when its row is clicked. When the click expands it, it
 * posts a ScrollToPositionTask for the row's position after 200 ms.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import sg.dalvadex.live.debugtool.setting.view.FoldPreferenceCategory;

public final class FoldCategoryClickListener implements View.OnClickListener {
    public final FoldPreferenceCategory category;
    public final androidx.preference.PreferenceViewHolder holder;

    public FoldCategoryClickListener(FoldPreferenceCategory foldPreferenceCategory, androidx.preference.PreferenceViewHolder preferenceHolder) {
        category = foldPreferenceCategory;
        holder = preferenceHolder;
    }

    @Override
    public final void onClick(View view) {
        FoldPreferenceCategory category = this.category;
        RecyclerView.ViewHolder holder = this.holder;
        // The position is read before the toggle, so the posted task uses the row's
        // binding-adapter position as it was at the moment of the click.
        int adapterPosition = holder.getBindingAdapterPosition();

        // Flips the flag in place and then passes the new value to setExpanded.
        category.setExpanded(category.expanded = !category.expanded);
        if (category.expanded) {
            ViewParent parent = holder.itemView.getParent();
            // The delayed scroll is posted only when the row's direct parent is a RecyclerView;
            // otherwise expanding does not scroll.
            if (parent instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) parent;
                ThreadUtils2.postDelayed(new sg.dalvadex.live.debugtool.setting.view.ScrollToPositionTask(recyclerView, adapterPosition), 200L);
            }
        }
    }
}
