/*
 * Relays a tap on a plain list row, with its index, to the builder's onItemClick. It is attached
 * only when that callback is set, so the call does not check it.
 */
package sg.cymeza.voicechat.core.base;

import android.content.DialogInterface;

public final class ItemClickListener implements DialogInterface.OnClickListener {

    public final DialogBuilder builder;

    public ItemClickListener(DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // looked up but not passed to the callback
        CharSequence item = builder.items[which];
        builder.onItemClick.onItemClick(builder.dialog, which);
    }
}
