/*
 * Callable that builds an "internal.remoteConfig" function object exposing one "getValue" function
 * bound to the measurement and app id. Both fields must be set before call().
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Callable;

public final class RemoteConfigCallable implements Callable {
    public String appId;
    public com.google.android.gms.measurement.internal.w measurement;

    @Override
    public final Object call() {
        com.google.android.gms.measurement.internal.w measurement = this.measurement;
        String appId = this.appId;
        MeasurementEvent event = new MeasurementEvent(measurement, appId);
        FunctionBase2 function = new NamedFunctionObject("internal.remoteConfig");
        // getValue shares a single MeasurementEvent built from the current field values.
        function.functions.put("getValue", new GetValueFunction(event));
        return function;
    }
}
