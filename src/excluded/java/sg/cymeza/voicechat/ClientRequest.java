/*
 * Immutable record that pairs a status callback with its request id and result object, and holds
 * only these three values.
 */
package sg.cymeza.voicechat;

public final class ClientRequest {
    public final StatusCallback4 client;
    public final int requestId;
    public final com.google.android.gms.common.api.y result;

    public ClientRequest(StatusCallback4 client, int requestId, com.google.android.gms.common.api.y result) {
        this.client = client;
        this.requestId = requestId;
        this.result = result;
    }
}
