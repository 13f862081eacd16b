package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

import sg.dalvadex.live.room.detail.RoomDetailDialog;

/**
 * The SafeCompleter's completer resolver and the room detail dialog's album callback.
 */
public final class FutureCallbackAdapter implements CallbackToFutureAdapter.Resolver, ResultCallback5 {

    public final int kind;
    public final Object target;

    public FutureCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Hands the completer to the SafeCompleter; the string only serves as the future's debug tag.
        SafeCompleter safeCompleter = (SafeCompleter) target;
        safeCompleter.completer = completer;
        return "RequestCompleteFuture";
    }

    /**
     * Valid only when target is a RoomDetailDialog; otherwise the cast throws ClassCastException.
     */
    @Override
    public final void accept(Object index) {
        RoomDetailDialog.onAlbumSelected((RoomDetailDialog) target, (List) index);
    }
}
