/*
 * Callbacks for a view being attached, shown and hidden.
 */
package sg.cymeza.voicechat;

import android.view.View;

public interface ViewActionListener {
    void onHide();

    void onViewAttached(View node);

    void onShow();
}
