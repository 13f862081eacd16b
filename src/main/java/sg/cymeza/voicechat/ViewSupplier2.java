/*
 * ViewBinding3 that returns one stored view, cast to ImageView when kind is 0 and to LinearLayout
 * for any other kind.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ViewSupplier2 implements ViewBinding3 {
    public final int kind;
    public final View view;

    public ViewSupplier2(View linearLayout, View view, int kind) {
        this.kind = kind;
        this.view = linearLayout;
    }

    @Override
    public final View getView() {
        int kind = this.kind;
        View view = this.view;
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if the stored view's type does not match
                // kind.
                return (ImageView) view;
            default:
                return (LinearLayout) view;
        }
    }
}
