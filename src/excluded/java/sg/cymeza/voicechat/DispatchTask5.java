/*
 * Runs one of three deferred actions chosen by kind, using the target and data given at
 * construction. Kind 0 logs a billing result and passes it with an empty list to a listener. Kind
 * 1 passes a Boolean to the target's B method. Any other kind sends a boolean taken from a
 * measurement state to a callback.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;

public final class DispatchTask5 implements Runnable {
    public final Object data;
    public final int kind;
    public final Object target;

    /**
     * kind selects the branch in run, and target and data must be the types that branch casts them
     * to, or run throws ClassCastException.
     */
    public DispatchTask5(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.data = obj2;
    }

    /**
     * Shortcut for kind 0: the logger is stored in data and the listener in target, the reverse of
     * the argument order.
     */
    public DispatchTask5(BillingLogger logger, BillingResultListener listener) {
        this.kind = 0;
        this.data = logger;
        this.target = listener;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        boolean value = true;
        switch (this.kind) {
            case 0:
                BillingLogger logger = (BillingLogger) this.data;
                BillingResultListener listener = (BillingResultListener) obj;
                logger.getClass();
                com.android.billingclient.api.z result = com.android.billingclient.api.y.c;
                logger.log(BillingLogEvents.create(24, 7, result));
                listener.onResult(result, new ArrayList());
                return;
            case 1:
                ((com.google.android.gms.measurement.internal.u) obj).B((Boolean) this.data, true);
                return;
            default:
                AppMeasurementDynamiteService appMeasurementDynamiteService = (AppMeasurementDynamiteService) obj;
                ResultSender sender = appMeasurementDynamiteService.z.resultSender;
                MeasurementState.requireInitialized(sender);
                ResultCallback callback = (ResultCallback) this.data;
                MeasurementState state = appMeasurementDynamiteService.z;
                // A null or false enabled flag both send false, and only a true flag keeps value
                // true.
                if (state.enabled == null || !state.enabled.booleanValue()) {
                    value = false;
                }
                sender.sendBoolean(callback, value);
                return;
        }
    }
}
