package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Function1 that completes a pending result with the given int value.
public final class ResultSetter implements Function1 {
    public final PendingResult<Integer> target;

    public ResultSetter(PendingResultImpl target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Number. It is narrowed to int before the pending result is
        // completed.
        int i = ((Number) obj).intValue();
        PendingResult<Integer> pendingResult = this.target;
        PendingResults.complete(i, pendingResult);
        return Unit.INSTANCE;
    }
}
