/*
 * Long-click listener that reads a flag and returns true, consuming every long click with no other
 * effect.
 */
package sg.cymeza.voicechat;

import android.view.View;

public final class LongClickConsumer implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        int flag = NoticeFollowedHiViewHolder.INITIAL_FLAG;
        return true;
    }
}
