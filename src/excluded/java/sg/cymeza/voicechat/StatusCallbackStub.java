/*
 * Handles binder transaction code 1 by reading a Status and a SavePasswordResult from the parcel
 * and checking that no data remains. Both are then passed to the callback delegate; any other code
 * returns false.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;

import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.common.api.Status;

public abstract class StatusCallbackStub extends StubBase {
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
            SavePasswordResult savePasswordResult = (SavePasswordResult) ParcelHelper.readParcelable(data, SavePasswordResult.CREATOR);
            ParcelHelper.enforceDataEnd(data);
            // This cast requires each concrete subclass to be a SavePasswordCallbackStub; any
            // other subclass throws ClassCastException on code 1.
            SavePasswordCallbackStub savePasswordCallbackStub = (SavePasswordCallbackStub) this;
            FileStreams.deliverResult(status, savePasswordResult, savePasswordCallbackStub.callbackDelegate);
            return true;
        }
        return false;
    }

    public StatusCallbackStub(String descriptor) {
        super(descriptor);
    }
}
