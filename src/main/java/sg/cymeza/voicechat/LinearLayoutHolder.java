/*
 * View binding that holds a LinearLayout root and a title TextView; getRoot returns the layout.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LinearLayoutHolder implements ViewBinding3 {
    public final LinearLayout rootLayout;
    public final TextView titleView;

    public LinearLayoutHolder(LinearLayout rootView, TextView titleView) {
        this.rootLayout = rootView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
