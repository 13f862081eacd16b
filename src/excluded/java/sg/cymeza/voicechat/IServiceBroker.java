/*
 * Binder-style interface with one call that passes a GetServiceRequest and a callback.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;

import com.google.android.gms.common.internal.GetServiceRequest;

public interface IServiceBroker extends IInterface {

    public void getService(GmsServiceCallbacks callback, GetServiceRequest request);
}
