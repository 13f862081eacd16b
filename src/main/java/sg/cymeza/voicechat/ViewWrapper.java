/*
 * Wraps a single view and returns it as the binding root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

public final class ViewWrapper implements ViewBinding3 {
    public final View view;

    public ViewWrapper(View view, TextView textView) {
        this.view = view;
    }

    @Override
    public final View getRoot() {
        return this.view;
    }
}
