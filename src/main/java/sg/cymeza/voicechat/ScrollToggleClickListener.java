/*
 * Click listener that flips one view's selected state, calls fullScroll on the owner's scroll view
 * when that view becomes selected, and then deselects the other view.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class ScrollToggleClickListener implements View.OnClickListener {
    public final View selected;
    public final View other;
    public final FloatingTextView owner;

    public ScrollToggleClickListener(FloatingTextView owner, View selected, View other) {
        this.owner = owner;
        this.selected = selected;
        this.other = other;
    }

    @Override
    public final void onClick(View view) {
        this.selected.setSelected(!this.selected.isSelected());
        if (this.selected.isSelected()) {
            this.owner.scrollView.fullScroll(130);
        }

        this.other.setSelected(false);
    }
}
