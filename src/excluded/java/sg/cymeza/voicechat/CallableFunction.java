package sg.cymeza.voicechat;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Function that evaluates by invoking its underlying {@link Callable}. Any
 * {@link Exception} thrown by the callable yields {@link ScriptValue#VOID}.
 */
public final class CallableFunction extends FunctionBase2 {

    public final Callable<Object> callable;

    public CallableFunction(final MetadataSupplier metadataSupplier) {
        // The function name is fixed, whatever the supplier returns.
        super("internal.appMetadata");
        this.callable = metadataSupplier;
    }

    @Override
    public final ScriptValue evaluate(final Scope2 scope, final List<ScriptValue> list) {
        try {
            // Whatever the callable returns is converted to a script value. The scope and argument
            // list are ignored.
            return com.google.android.gms.internal.measurement.w0.y(callable.call());
        } catch (final Exception e) {
            // Failures of the callable are reported as a void value.
            return ScriptValue.VOID;
        }
    }
}
