package sg.cymeza.voicechat;

import androidx.camera.video.VideoEncoderSession;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

import sg.dalvadex.live.room.detail.RoomDetailDialog;

/**
 * One class serves three completer resolvers and one album callback; kind decides how target is
 * cast.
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
        // Kind 0 hands the completer to the SafeCompleter, and kind 1 ties it to target's outcome
        // on the supplied executor. Every other kind is treated as a VideoEncoderSession. The
        // returned string only serves as the future's debug tag.
        switch (kind) {
            case 0: {
                SafeCompleter safeCompleter = (SafeCompleter) target;
                safeCompleter.completer = completer;
                return "RequestCompleteFuture";
            }
            case 1: {
                ListenableFuture<?> future = (ListenableFuture<?>) target;
                FutureUtils.addCallback(false, future, completer, ExecutorSupplier.get());
                return "nonCancellationPropagating[" + future + "]";
            }
            default: {
                VideoEncoderSession videoEncoderSession = (VideoEncoderSession) target;
                videoEncoderSession.mReleasedCompleter = completer;
                return "ReleasedFuture " + videoEncoderSession;
            }
        }
    }


    /**
     * Valid only when target is a RoomDetailDialog; otherwise the cast throws ClassCastException.
     */
    @Override
    public final void accept(Object index) {
        RoomDetailDialog.onAlbumSelected((RoomDetailDialog) target, (List) index);
    }
}
