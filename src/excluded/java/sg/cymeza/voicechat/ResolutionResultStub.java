/*
 * Binder stub that handles only transaction code 1; any other code returns false. It reads a
 * Status and then a PendingIntent in that order and checks that the parcel holds nothing more. It
 * then passes both, with the SignInIntentStub callback, to FileStreams.deliverResult.
 */
package sg.cymeza.voicechat;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class ResolutionResultStub extends BaseBinderStub {
    public ResolutionResultStub(String str) {
        super(str);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            return false;
        }
        Status status = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
        PendingIntent pendingIntent = (PendingIntent) ParcelUtils.readParcelable(parcel, PendingIntent.CREATOR);
        ParcelUtils.enforceEnd(parcel);
        // The cast requires the running instance to be a SignInIntentStub; any other subclass
        // throws ClassCastException here.
        SignInIntentStub signInIntentStub = (SignInIntentStub) this;
        FileStreams.deliverResult(status, pendingIntent, signInIntentStub.callback);
        return true;
    }
}
