/*
 * Builds billing log payload messages through builder objects. Each method obtains a builder,
 * calls ensureMutable before each setter on builder.instance, and finishes with build(). The two
 * overloads that take a BillingResult build an inner message holding the result's response code,
 * its debug message and the event type, then wrap it in an outer message that also holds
 * statusCode. Any exception during building is logged under "BillingLogger" and returned as null,
 * so every caller must handle a null payload.
 */
package sg.cymeza.voicechat;

import com.android.billingclient.api.BillingResult;

/**
 * The static block forces BillingLogConfig to initialize before any method here runs.
 */
public final class BillingLogHelper {
    static {
        // Makes sure BillingLogConfig is initialized first.
        int i = BillingLogConfig.value;
    }

    /**
     * Produces a message carrying only the given type.
     */
    public static com.google.android.gms.internal.play_billing.i buildLogPayload(int type) {
        try {
            MessageBuilder payloadBuilder = com.google.android.gms.internal.play_billing.i.l();
            // Each setter on instance follows its own ensureMutable call; keep that pairing when
            // adding fields.
            payloadBuilder.ensureMutable();
            com.google.android.gms.internal.play_billing.i.k((com.google.android.gms.internal.play_billing.i) payloadBuilder.instance, type);
            return (com.google.android.gms.internal.play_billing.i) payloadBuilder.build();
        } catch (Exception e) {
            com.google.android.gms.internal.play_billing.y.a("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    public static com.google.android.gms.internal.play_billing.h buildLogPayloadWithResult(int eventType, int statusCode, BillingResult billingResult) {
        try {
            MessageBuilder logBuilder = com.google.android.gms.internal.play_billing.h.n();
            MessageBuilder responseBuilder = com.google.android.gms.internal.play_billing.j.o();
            // A null billingResult throws here; the catch below logs it and the method returns
            // null.
            int responseCode = billingResult.z;
            responseBuilder.ensureMutable();
            com.google.android.gms.internal.play_billing.j.k((com.google.android.gms.internal.play_billing.j) responseBuilder.instance, responseCode);
            String debugMessage = billingResult.y_3;
            responseBuilder.ensureMutable();
            com.google.android.gms.internal.play_billing.j.l((com.google.android.gms.internal.play_billing.j) responseBuilder.instance, debugMessage);
            responseBuilder.ensureMutable();
            com.google.android.gms.internal.play_billing.j.n((com.google.android.gms.internal.play_billing.j) responseBuilder.instance, eventType);
            logBuilder.ensureMutable();
            // The inner message is fully built before it is attached, and statusCode is set on the
            // outer builder afterwards.
            com.google.android.gms.internal.play_billing.h.l((com.google.android.gms.internal.play_billing.h) logBuilder.instance, (com.google.android.gms.internal.play_billing.j) responseBuilder.build());
            logBuilder.ensureMutable();
            com.google.android.gms.internal.play_billing.h.m((com.google.android.gms.internal.play_billing.h) logBuilder.instance, statusCode);
            return (com.google.android.gms.internal.play_billing.h) logBuilder.build();
        } catch (Exception e) {
            com.google.android.gms.internal.play_billing.y.a("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    public static com.google.android.gms.internal.play_billing.h buildLogPayloadWithProduct(int eventType, int statusCode, BillingResult billingResult, String productDetails) {
        try {
            MessageBuilder innerBuilder = com.google.android.gms.internal.play_billing.j.o();
            int responseCode = billingResult.z;
            innerBuilder.ensureMutable();
            com.google.android.gms.internal.play_billing.j.k((com.google.android.gms.internal.play_billing.j) innerBuilder.instance, responseCode);
            String debugMessage = billingResult.y_3;
            innerBuilder.ensureMutable();
            com.google.android.gms.internal.play_billing.j.l((com.google.android.gms.internal.play_billing.j) innerBuilder.instance, debugMessage);
            innerBuilder.ensureMutable();
            com.google.android.gms.internal.play_billing.j.n((com.google.android.gms.internal.play_billing.j) innerBuilder.instance, eventType);
            // A null productDetails leaves the field unset; otherwise the result matches
            // buildLogPayloadWithResult.
            if (productDetails != null) {
                innerBuilder.ensureMutable();
                com.google.android.gms.internal.play_billing.j.m((com.google.android.gms.internal.play_billing.j) innerBuilder.instance, productDetails);
            }
            MessageBuilder outerBuilder = com.google.android.gms.internal.play_billing.h.n();
            outerBuilder.ensureMutable();
            com.google.android.gms.internal.play_billing.h.l((com.google.android.gms.internal.play_billing.h) outerBuilder.instance, (com.google.android.gms.internal.play_billing.j) innerBuilder.build());
            outerBuilder.ensureMutable();
            com.google.android.gms.internal.play_billing.h.m((com.google.android.gms.internal.play_billing.h) outerBuilder.instance, statusCode);
            return (com.google.android.gms.internal.play_billing.h) outerBuilder.build();
        } catch (Exception e) {
            com.google.android.gms.internal.play_billing.y.a("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }
}
