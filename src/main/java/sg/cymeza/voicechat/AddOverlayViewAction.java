/*
 * Builds an overlay view when invoked: it marks the panel enabled, inflates the layout with no
 * parent, and adds it to the panel's container with a top margin.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;

public final class AddOverlayViewAction implements Function0<View> {
    public final OverlayPanel owner;
    public final Context context;
    public final int layoutId;

    public AddOverlayViewAction(OverlayPanel overlayPanel, Context context, int i) {
        this.owner = overlayPanel;
        this.context = context;
        this.layoutId = i;
    }

    @Override
    public final View invoke() {
        owner.enabled = true;
        // Because no parent is passed, the view is attached only by the addView call below, using
        // the panel's own layout params.
        View view = NewResourceUtils.inflate(context, this.layoutId, null);

        FrameLayout.LayoutParams addLayoutParams = owner.createLayoutParams();
        addLayoutParams.topMargin = OverlayPanel.DEFAULT_MARGIN;

        owner.getContainer().addView(view, addLayoutParams);
        return view;
    }
}
