/*
 * Callback that, once a remote location client is available, passes the stored location request,
 * the listener client and the supplied task completion source to the remote service.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.location.LocationRequest;

public final class LocationRequestApplier implements ResultCallback13 {
    public final LocationRequest request;
    public final ConnectionTaskCallback client;

    public LocationRequestApplier(ConnectionTaskCallback client, LocationRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void deliverResult(com.google.android.gms.common.api.z.v remoteClient, Object result) {
        TaskCompletionSource taskSource = (TaskCompletionSource) result;
        RemoteService remoteService = (RemoteService) remoteClient;
        com.google.android.gms.common.api.z api = LocationClient.LOCATION_API;
        // The result must be a TaskCompletionSource and the client a RemoteService; otherwise the
        // casts above throw ClassCastException.
        remoteService.requestUpdates(this.client, this.request, taskSource);
    }
}
