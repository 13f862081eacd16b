/*
 * Binder stub that handles only transaction code 1: it reads a nullable Status, requires the
 * parcel to be fully consumed, and delivers the status with the subclass's result and callback.
 * Any other code returns false.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class StatusResultStub extends InterfaceStub {
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                Status status = (Status) ParcelUtils4.readNullableParcelable(data, Status.CREATOR);
                ParcelUtils4.enforceFullyConsumed(data);

                // Casts this to StatusCallbackStub2, so every subclass that receives code 1 must
                // be one.
                TaskResultHelper.deliverResult(status, ((StatusCallbackStub2) this).result, ((StatusCallbackStub2) this).callback);
                return true;
            default:
                return false;
        }
    }

    public StatusResultStub(String str) {
        super(str);
    }
}
