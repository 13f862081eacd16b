/*
 * Client-side Binder proxy for a fused location service: each method writes its arguments into a
 * parcel from obtainTokenParcel and sends it with a fixed transaction code. Calls with no result
 * go through transactVoid. Calls with a result use transactForReply, read the answer from the
 * reply parcel and then recycle it. Both getCurrentLocation variants return a cancel-token
 * interface built from the binder in the reply, or null when the reply holds no binder.
 */
package sg.cymeza.voicechat;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;

/**
 * Extends BaseLocationProxy, which is built from the remote binder and its interface descriptor
 * and supplies the parcel and transaction helpers used by every method here.
 */
public final class LocationServiceProxy extends BaseLocationProxy implements FusedLocationService {
    @Override // sg.cymeza.voicechat.FusedLocationService
    public final RemoteCancelStub getCurrentLocation(CurrentLocationRequest currentLocationRequest, zzee receiver) {
        // Arguments are written in a fixed order that the remote side reads back for code 92: the
        // request first, then the receiver.
        Parcel obtainTokenParcel = obtainTokenParcel();
        SafeParcelHelper.writeParcelable(obtainTokenParcel, currentLocationRequest);
        SafeParcelHelper.writeParcelable(obtainTokenParcel, receiver);
        Parcel transactForReply = transactForReply(obtainTokenParcel, 92);
        // A null binder in the reply means no cancel token came back, and the method then returns
        // null.
        IBinder binder = transactForReply.readStrongBinder();
        // Reads a static field of the stub, which makes sure the stub class is initialized.
        int transactionId = RemoteCancelStub.Stub.TRANSACTION_cancel;
        RemoteCancelStub asInterface;
        if (binder == null) {
            asInterface = null;
        } else {
            // queryLocalInterface gives the in-process object when the binder lives in this
            // process; if that object is a RemoteCancelStub it is used directly, otherwise the raw
            // binder is wrapped in a CancelTokenProxy with the same descriptor.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
            asInterface = localInterface instanceof RemoteCancelStub ? (RemoteCancelStub) localInterface : new CancelTokenProxy(binder, "com.google.android.gms.common.internal.ICancelToken");
        }
        // The reply is recycled only after the binder has been read out of it, because the
        // parcel's data is gone once recycled.
        transactForReply.recycle();
        return asInterface;
    }


    @Override // sg.cymeza.voicechat.FusedLocationService
    public final void getLastLocation(LastLocationRequest lastLocationRequest, ServiceHolder5 callback) {
        Parcel obtainTokenParcel = obtainTokenParcel();
        SafeParcelHelper.writeParcelable(obtainTokenParcel, lastLocationRequest);
        // The callback is written as a raw binder with writeStrongBinder rather than as a
        // parcelable, so the service gets a handle it can call back on.
        obtainTokenParcel.writeStrongBinder(callback);
        transactVoid(obtainTokenParcel, 82);
    }

    @Override // sg.cymeza.voicechat.FusedLocationService
    public final void requestLocationUpdates(zzee receiver, LocationRequest locationRequest, StatusCallbackStub2 statusCallbackStub2) {
        Parcel obtainTokenParcel = obtainTokenParcel();
        SafeParcelHelper.writeParcelable(obtainTokenParcel, receiver);
        SafeParcelHelper.writeParcelable(obtainTokenParcel, locationRequest);
        // The status callback goes last as a binder, after the receiver and the request, for code
        // 88.
        obtainTokenParcel.writeStrongBinder(statusCallbackStub2);
        transactVoid(obtainTokenParcel, 88);
    }

    @Override // sg.cymeza.voicechat.FusedLocationService
    public final void removeLocationUpdates(zzee receiver, StatusCallbackStub2 statusCallbackStub2) {
        Parcel obtainTokenParcel = obtainTokenParcel();
        SafeParcelHelper.writeParcelable(obtainTokenParcel, receiver);
        obtainTokenParcel.writeStrongBinder(statusCallbackStub2);
        // Takes the same receiver and status-callback types as requestLocationUpdates but sends
        // them with code 89 and no request.
        transactVoid(obtainTokenParcel, 89);
    }

    @Override // sg.cymeza.voicechat.FusedLocationService
    public final void unregisterCallback(zzei registration) {
        Parcel obtainTokenParcel = obtainTokenParcel();
        SafeParcelHelper.writeParcelable(obtainTokenParcel, registration);
        transactVoid(obtainTokenParcel, 59);
    }

    @Override // sg.cymeza.voicechat.FusedLocationService
    public final RemoteCancelStub getCurrentLocationWithCallback(CurrentLocationRequest currentLocationRequest, ServiceHolder5 callback) {
        Parcel obtainTokenParcel = obtainTokenParcel();
        SafeParcelHelper.writeParcelable(obtainTokenParcel, currentLocationRequest);
        obtainTokenParcel.writeStrongBinder(callback);
        // Same reply handling as getCurrentLocation, but the callback is written as a binder and
        // the code is 87.
        Parcel transactForReply = transactForReply(obtainTokenParcel, 87);
        IBinder binder = transactForReply.readStrongBinder();
        // Reads a static field of the stub, which makes sure the stub class is initialized.
        int transactionId = RemoteCancelStub.Stub.TRANSACTION_cancel;
        RemoteCancelStub asInterface;
        if (binder == null) {
            asInterface = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
            asInterface = localInterface instanceof RemoteCancelStub ? (RemoteCancelStub) localInterface : new CancelTokenProxy(binder, "com.google.android.gms.common.internal.ICancelToken");
        }
        transactForReply.recycle();
        return asInterface;
    }

    @Override // sg.cymeza.voicechat.FusedLocationService
    public final void getLastLocationWithCallback(LastLocationRequest lastLocationRequest, zzee receiver) {
        Parcel obtainTokenParcel = obtainTokenParcel();
        SafeParcelHelper.writeParcelable(obtainTokenParcel, lastLocationRequest);
        SafeParcelHelper.writeParcelable(obtainTokenParcel, receiver);
        transactVoid(obtainTokenParcel, 90);
    }

    @Override
    public final Location getLastKnownLocation() {
        // No arguments follow the parcel from obtainTokenParcel; the reply holds a single Location
        // read back with the Location CREATOR.
        Parcel transactForReply = transactForReply(obtainTokenParcel(), 7);
        Location location = (Location) SafeParcelHelper.readParcelable(transactForReply, Location.CREATOR);
        transactForReply.recycle();
        return location;
    }

    /**
     * The binder and the interface descriptor string are passed unchanged to BaseLocationProxy.
     */
    public LocationServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
