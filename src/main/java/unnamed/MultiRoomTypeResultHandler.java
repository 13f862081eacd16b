/*
 * Function1 callback for a room-type change result. It logs the int result; a result of 200 saves
 * roomType through SharePrefManager, while any other value passes FALSE with the continuation to
 * cancelIfNeeded.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.cymeza.voicechat.AppContext2;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;
import sg.cymeza.voicechat.ContinuationUtilsKt;
import sg.cymeza.voicechat.SharePrefManager;

public final class MultiRoomTypeResultHandler implements Function1 {
    public final int roomType;

    public final Continuation<Boolean> continuation;

    public MultiRoomTypeResultHandler(CancellableContinuation cancellableContinuation) {
        // Fixed at 3 here; this is the value written on a 200 result.
        roomType = 3;
        continuation = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a Number; its int value is what gets compared with 200.
        int result = ((Number) value).intValue();
        RxErrorLogger.logWithPrefix("internalApplySelection() called, changeMultiRoomType result:", result, "LiveRoomOperationEx");
        if (result == 200) {
            Context appContext = AppContext2.context;
            SharePrefManager.setMultiRoomType2(roomType, true);
        } else {
            // The raw value is the Result of a success.
            ContinuationUtilsKt.cancelIfNeeded(Boolean.FALSE, (Continuation) continuation);
        }

        return Unit.INSTANCE;
    }
}
