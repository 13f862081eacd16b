package sg.cymeza.voicechat;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.GenericDraweeView;

/** Drawee view whose hierarchy is built from the GenericDraweeHierarchy XML attributes (Fresco's GenericDraweeView). */
public class AttributedDraweeView extends GenericDraweeView {
    public AttributedDraweeView(final Context context) {
        super(context);
    }

    public AttributedDraweeView(final Context context, final AttributeSet set) {
        super(context, set);
    }

    public AttributedDraweeView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }

    /** Rebuilds the hierarchy from the given XML attributes, with Fresco's defaults for those not set. */
    public final void applyAttributes(final Context context, final AttributeSet set) {
        inflateHierarchy(context, set);
    }
}
