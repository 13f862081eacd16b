/*
 * Adapts ResultCallback5 for a room detail dialog: each accepted value is cast to a List and
 * passed, together with the dialog held in target, to RoomDetailDialog.onAlbumSelected.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.dalvadex.live.room.detail.RoomDetailDialog;

/**
 * The room detail dialog's album callback.
 */
public final class FutureCallbackAdapter implements ResultCallback5 {

    public final int kind;
    public final Object target;

    public FutureCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        RoomDetailDialog.onAlbumSelected((RoomDetailDialog) target, (List) index);
    }
}
