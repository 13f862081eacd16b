/*
 * Sends one TelemetryData record to a Play services telemetry binder. deliverResult writes the
 * interface token, a presence flag and the record into a Parcel and makes a one-way transaction
 * with code 1. It then completes the task with null. Any throwable, checked or not, is rethrown
 * through sneakyThrow.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryWriter implements ResultCallback13 {
    public final TelemetryData telemetryData;

    public TelemetryWriter(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void deliverResult(com.google.android.gms.common.api.z.v client, Object obj) {
        try {
            com.google.android.gms.common.internal.y serviceClient = (ClientTelemetryClient2) client;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj;
            com.google.android.gms.common.api.z api = TelemetryApiHolder.API;
            BinderHandle binderHandle = (TelemetryServiceProxy) serviceClient.e();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(binderHandle.descriptor);
            int flags = ParcelUtils4.flags;
            Parcelable data = this.telemetryData;
            // A 0 marks a null record; otherwise a 1 precedes the record's parcel form, so the
            // reader knows whether to read one.
            if (data == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                data.writeToParcel(parcel, 0);
            }
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call does
                // not wait for the remote side.
                binderHandle.binder.transact(1, parcel, null, 1);
            } finally {
                // Recycled even when transact throws.
                parcel.recycle();
            }
            // Reached only if transact returned without throwing.
            taskCompletionSource.setResult(null);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
