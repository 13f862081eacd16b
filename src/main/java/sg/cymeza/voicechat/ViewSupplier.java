/*
 * Implements ViewBinding3 by returning the view given to its constructor, the same object on every
 * call.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class ViewSupplier implements ViewBinding3 {
    public final View view;

    public ViewSupplier(View view) {
        this.view = view;
    }

    @Override
    public final View getView() {
        return view;
    }
}
