/*
 * Base holder for room message rows that starts with an empty view cache and no click listener.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;
import android.view.View;

import java.util.List;

public abstract class BaseRoomViewHolder extends ViewHolderBase implements ItemBinder {

    public BaseRoomViewHolder(View view) {
        super(view);
        this.views = new SparseArray<>();
        view.setOnClickListener(null);
    }

    /**
     * position and payloads are ignored, so every call does a full bind.
     */
    public void bindWithPayloads(LiveVideoMsg message, ConfigMarker marker, int position, List payloads) {
        bind(marker, message);
    }
}
