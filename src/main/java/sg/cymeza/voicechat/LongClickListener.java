/*
 * Long-press handler that always returns true, consuming the event so no click follows.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        int i = FollowedOwnerViewHolder.DEFAULT_TYPE;
        return true;
    }
}
