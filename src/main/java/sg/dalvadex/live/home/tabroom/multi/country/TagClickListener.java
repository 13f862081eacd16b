/*
 * Handles a tap on one tag in a tag row: the tapped child becomes selected, every other child is
 * cleared, and the tag's key is stored in the dialog's selectedTagId.
 */
package sg.dalvadex.live.home.tabroom.multi.country;

import android.view.View;

import sg.dalvadex.live.component.drawsomething.view.FlowLayout;

public final class TagClickListener  implements View.OnClickListener {
    public final CountryAdapter.TagsHolder holder;

    public final FlowLayout layout;
    public final String tagId;

    public TagClickListener(CountryAdapter.TagsHolder tagsHolder, FlowLayout flowLayout, String str, int i) {
        this.holder = tagsHolder;
        this.layout = flowLayout;
        this.tagId = str;

    }

    @Override
    public final void onClick(View view) {
        CountrySelectDialog dialog = (CountrySelectDialog) this.holder.outer.tabListener;
        // getClass() throws NullPointerException if tabListener is null, before any child is
        // changed.
        dialog.getClass();
        FlowLayout flowLayout = layout;
        int childCount = flowLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = flowLayout.getChildAt(i);

            if (childAt != null) {
                // Children are compared by identity with the tapped view; null children are
                // skipped.
                if (childAt == view) {
                    childAt.setSelected(true);
                    dialog.selectedTagId = tagId;
                } else {
                    childAt.setSelected(false);
                }
            }
        }
    }
}
