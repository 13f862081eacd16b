/*
 * Client-side proxy for an IRemoteService binder. Each method gets a parcel from
 * InAppBillingProxy.createBillingParcel and writes its arguments in a fixed order. It then calls
 * transactAndRead with its own transaction code, reads one int or a nullable Bundle from the
 * reply, and recycles the reply. The argument order and the codes form the wire contract with the
 * remote side. Each Bundle argument is preceded by an int 1, the presence flag a reader uses to
 * tell a Bundle from null. Bundle parameters are passed straight to writeToParcel, so they must be
 * non-null.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy extends InAppBillingProxy implements IRemoteService {
	
	public RemoteServiceProxy(final IBinder iBinder) {
		super(iBinder);
	}
	
	@Override
	public final int sendBundle(final int n, final String s, final String s2, final Bundle bundle) throws RemoteException {
		final Parcel billingParcel = InAppBillingProxy.createBillingParcel();
		billingParcel.writeInt(n);
		billingParcel.writeString(s);
		billingParcel.writeString(s2);
		billingParcel.writeInt(1);
		bundle.writeToParcel(billingParcel, 0);
		final Parcel transactAndRead = this.transactAndRead(billingParcel, 10);
		final int result = transactAndRead.readInt();
		// Only the reply is recycled here; the request parcel is handed to transactAndRead.
		transactAndRead.recycle();
		return result;
	}
	
	@Override
	public final Bundle fetchBundle(final String s, final String s2, final String s3) throws RemoteException {
		final Parcel billingParcel = InAppBillingProxy.createBillingParcel();
		billingParcel.writeInt(3);
		billingParcel.writeString(s);
		billingParcel.writeString(s2);
		billingParcel.writeString(s3);
		billingParcel.writeString((String)null);
		final Parcel transactAndRead = this.transactAndRead(billingParcel, 3);
		final Bundle bundle = (Bundle) ParcelUtils4.readNullableParcelable(transactAndRead, Bundle.CREATOR);
		transactAndRead.recycle();
		return bundle;
	}
	
	@Override
	public final Bundle postBundle(final String s, final String s2, final Bundle bundle) throws RemoteException {
		final Parcel billingParcel = InAppBillingProxy.createBillingParcel();
		billingParcel.writeInt(9);
		billingParcel.writeString(s);
		billingParcel.writeString(s2);
		billingParcel.writeInt(1);
		bundle.writeToParcel(billingParcel, 0);
		final Parcel transactAndRead = this.transactAndRead(billingParcel, 12);
		final Bundle bundle2 = (Bundle) ParcelUtils4.readNullableParcelable(transactAndRead, Bundle.CREATOR);
		transactAndRead.recycle();
		return bundle2;
	}
	
	@Override
	public final Bundle transmitBundle(final int n, final String s, final String s2, final String s3, final Bundle bundle) throws RemoteException {
		final Parcel billingParcel = InAppBillingProxy.createBillingParcel();
		billingParcel.writeInt(n);
		billingParcel.writeString(s);
		billingParcel.writeString(s2);
		billingParcel.writeString(s3);
		billingParcel.writeInt(1);
		bundle.writeToParcel(billingParcel, 0);
		final Parcel transactAndRead = this.transactAndRead(billingParcel, 11);
		final Bundle bundle2 = (Bundle) ParcelUtils4.readNullableParcelable(transactAndRead, Bundle.CREATOR);
		transactAndRead.recycle();
		return bundle2;
	}
	
	@Override
	public final Bundle queryBundle(final String s, final String s2, final String s3) throws RemoteException {
		final Parcel billingParcel = InAppBillingProxy.createBillingParcel();
		billingParcel.writeInt(3);
		billingParcel.writeString(s);
		billingParcel.writeString(s2);
		billingParcel.writeString(s3);
		final Parcel transactAndRead = this.transactAndRead(billingParcel, 4);
		final Bundle bundle = (Bundle) ParcelUtils4.readNullableParcelable(transactAndRead, Bundle.CREATOR);
		transactAndRead.recycle();
		return bundle;
	}
	
	@Override
	public final Bundle executeBundle(final int n, final String s, final String s2, final String s3, final Bundle bundle) throws RemoteException {
		final Parcel billingParcel = InAppBillingProxy.createBillingParcel();
		billingParcel.writeInt(n);
		billingParcel.writeString(s);
		billingParcel.writeString(s2);
		billingParcel.writeString(s3);
		billingParcel.writeString((String)null);
		billingParcel.writeInt(1);
		bundle.writeToParcel(billingParcel, 0);
		final Parcel transactAndRead = this.transactAndRead(billingParcel, 8);
		final Bundle bundle2 = (Bundle) ParcelUtils4.readNullableParcelable(transactAndRead, Bundle.CREATOR);
		transactAndRead.recycle();
		return bundle2;
	}
	
	@Override
	public final int queryStatus(final int n, final String s, final String s2) throws RemoteException {
		final Parcel billingParcel = InAppBillingProxy.createBillingParcel();
		billingParcel.writeInt(n);
		billingParcel.writeString(s);
		billingParcel.writeString(s2);
		final Parcel transactAndRead = this.transactAndRead(billingParcel, 1);
		final int result = transactAndRead.readInt();
		transactAndRead.recycle();
		return result;
	}
	
	@Override
	public final int checkPermission(final String s, final String s2) throws RemoteException {
		final Parcel billingParcel = InAppBillingProxy.createBillingParcel();
		billingParcel.writeInt(3);
		billingParcel.writeString(s);
		billingParcel.writeString(s2);
		final Parcel transactAndRead = this.transactAndRead(billingParcel, 5);
		final int result = transactAndRead.readInt();
		transactAndRead.recycle();
		return result;
	}
	
	@Override
	public final Bundle invokeWithBundles(final int n, final String s, final String s2, final Bundle bundle, final Bundle bundle2) throws RemoteException {
		final Parcel billingParcel = InAppBillingProxy.createBillingParcel();
		billingParcel.writeInt(n);
		billingParcel.writeString(s);
		billingParcel.writeString(s2);
		billingParcel.writeInt(1);
		bundle.writeToParcel(billingParcel, 0);
		billingParcel.writeInt(1);
		bundle2.writeToParcel(billingParcel, 0);
		final Parcel transactAndRead = this.transactAndRead(billingParcel, 901);
		final Bundle bundle3 = (Bundle) ParcelUtils4.readNullableParcelable(transactAndRead, Bundle.CREATOR);
		transactAndRead.recycle();
		return bundle3;
	}
}
