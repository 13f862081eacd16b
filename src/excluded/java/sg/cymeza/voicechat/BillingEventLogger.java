/*
 * Sends Play Billing log messages through a transport created at construction time. Each message
 * pairs the stored client info with one app event or billing event. Null events are dropped, and
 * any failure while building or sending is caught and logged, so neither log method throws.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class BillingEventLogger implements BillingEventSink {
    public final BillingLogger logger;
    /**
     * Not final, and it is read again on every log call, so a reassignment applies to all later
     * messages.
     */
    public com.google.android.gms.internal.play_billing.l clientInfo;

    public BillingEventLogger(Context context, com.google.android.gms.internal.play_billing.l clientInfo) {
        // Transport setup failures are swallowed. The logService assignment is then skipped and
        // the initialized flag is set instead, so the constructor does not throw from this step.
        BillingLogger billingLogger = new BillingLogger();
        try {
            ClientFactory3.initialize(context);
            billingLogger.logService = ClientFactory3.getInstance().createFactory(TransportDestinations.defaultDestination).createTransport("PLAY_BILLING_LIBRARY", new TransportEncoding("proto"), new BillingStatusHolder());
        } catch (Throwable th) {
            billingLogger.initialized = true;
        }
        this.logger = billingLogger;
        this.clientInfo = clientInfo;
    }

    public final void logAppEvent(com.google.android.gms.internal.play_billing.h appEvent) {
        if (appEvent == null) {
            return;
        }
        try {
            MessageBuilder builder = com.google.android.gms.internal.play_billing.o.o();
            com.google.android.gms.internal.play_billing.l clientInfo = this.clientInfo;
            // Each write to builder.instance comes right after ensureMutable. Keep that pairing
            // when adding fields.
            builder.ensureMutable();
            com.google.android.gms.internal.play_billing.o.l((com.google.android.gms.internal.play_billing.o) builder.instance, clientInfo);
            builder.ensureMutable();
            com.google.android.gms.internal.play_billing.o.m((com.google.android.gms.internal.play_billing.o) builder.instance, appEvent);
            this.logger.log((com.google.android.gms.internal.play_billing.o) builder.build());
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.y.a("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Builds its message the same way as logAppEvent, differing only in the event setter that is
     * called.
     */
    public final void logBillingEvent(com.google.android.gms.internal.play_billing.i billingEvent) {
        if (billingEvent == null) {
            return;
        }
        try {
            MessageBuilder builder = com.google.android.gms.internal.play_billing.o.o();
            com.google.android.gms.internal.play_billing.l clientInfo = this.clientInfo;
            builder.ensureMutable();
            com.google.android.gms.internal.play_billing.o.l((com.google.android.gms.internal.play_billing.o) builder.instance, clientInfo);
            builder.ensureMutable();
            com.google.android.gms.internal.play_billing.o.n((com.google.android.gms.internal.play_billing.o) builder.instance, billingEvent);
            this.logger.log((com.google.android.gms.internal.play_billing.o) builder.build());
        } catch (Throwable th) {
            com.google.android.gms.internal.play_billing.y.a("BillingLogger", "Unable to log.", th);
        }
    }
}
