/*
 * Node renderer backed by a given LinearLayout: getContainer returns that layout, and the context
 * is kept in the inherited field.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class LinearLayoutAdapter extends ItemTreeNode.NodeRenderer {

    public final LinearLayout container;

    public LinearLayoutAdapter(Context context, LinearLayout container) {
        this.container = container;
        this.context = context;
    }

    @Override
    public final View createView(Object data) {
        return null;
    }

    @Override
    public final ViewGroup getContainer() {
        return this.container;
    }

}
