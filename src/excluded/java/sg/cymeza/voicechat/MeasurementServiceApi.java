/*
 * Declares a contract for a measurement service, extending Android's IInterface so it can back a
 * Binder proxy. Its calls log events, set default event parameters, and read or write user
 * properties and conditional user properties. Most methods take a zzo value as their last argument
 * alongside their payload.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzad;
import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zznc;
import com.google.android.gms.measurement.internal.zzo;

import java.util.List;

public interface MeasurementServiceApi extends IInterface
{
    void resetAppData(zzo app);

    void setUserProperty(zznc property, zzo app);

    /**
     * Lookups here and in queryUserProperties take only strings and flags, with no zzo argument.
     */
    List<zzad> getConditionalUserProperties(String first, String second, String third);

    void beginSession(zzo app);

    List queryEvents(Bundle bundle, zzo app);

    void setDefaultEventParameters(Bundle bundle, zzo app);

    List<zzad> getUserConditionalProperties(String first, String second, zzo app);

    void logEvent(zzbg event, zzo app);

    List<zznc> getUserProperties(String first, String second, boolean flag, zzo app);

    void endSession(zzo app);

    List<zznc> queryUserProperties(String first, String second, String third, boolean flag);

    zzam getAppInstanceId(zzo app);

    void clearAppData(zzo app);

    void recordTimedEvent(long timestamp, String first, String second, String third);

    String getAppInstanceIdString(zzo app);

    /**
     * Returns raw bytes for one zzbg value, keyed by a string instead of a zzo.
     */
    byte[] getEventBytes(zzbg event, String name);

    void setConditionalUserProperty(zzad conditionalProperty, zzo app);
}
