/*
 * Declares accessors for the register, cancellation and completion functions of a select clause,
 * plus its result object.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SelectClauseFactory {
    SuspendFunction3<Object, Object, Object, Object> getRegister();

    SuspendFunction3<ContinuationSink<?>, Object, Object, Function1<Throwable, Unit>> getOnCancellation();

    Object getResult();

    SuspendFunction3<Object, ContinuationSink<?>, Object, Unit> getOnComplete();
}
