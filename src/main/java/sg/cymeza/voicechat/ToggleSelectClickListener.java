/*
 * Click handler that flips the target's selected state and calls fullScroll(33) on the container's
 * scroll view when the target becomes selected. It clears otherView's selection on every click.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class ToggleSelectClickListener implements View.OnClickListener {
    public final FloatingTextView scrollContainer;
    public final View target;
    public final View otherView;

    public ToggleSelectClickListener(FloatingTextView scrollContainer, View target, View otherView) {
        this.scrollContainer = scrollContainer;
        this.target = target;
        this.otherView = otherView;
    }

    @Override
    public final void onClick(View view) {
        target.setSelected(!target.isSelected());
        if (target.isSelected()) {
            scrollContainer.scrollView.fullScroll(33);
        }
        otherView.setSelected(false);
    }
}
