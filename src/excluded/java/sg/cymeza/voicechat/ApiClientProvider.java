/*
 * Declares one accessor that returns the object implementers supply as their client.
 */
package sg.cymeza.voicechat;

public interface ApiClientProvider {
    com.google.android.gms.internal.measurement.v0 getApiClient();
}
