/*
 * Callback that receives a Play services API client and an untyped result.
 */
package sg.cymeza.voicechat;

public interface ResultCallback13<T, U> {
    void deliverResult(com.google.android.gms.common.api.Api.AnyClient client, Object result);
}
