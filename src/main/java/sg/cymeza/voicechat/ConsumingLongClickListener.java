/*
 * Returning true marks every long press as handled, so nothing further reacts to it.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class ConsumingLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
