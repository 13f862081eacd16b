/*
 * Handles an incoming binder transaction by reading a Status and a Location from the parcel and
 * completing a pending task with them.
 */
package sg.cymeza.voicechat;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusStub extends ServiceBinderStub implements SplitInstallServiceInterface {

    public LocationStatusStub(String str) {
        super(str);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel) {
        // Only code 1 is handled and other codes return false as unhandled. The subclass must also
        // be a ServiceHolder5, or the cast below fails.
        if (i != 1) {
            return false;
        }

        Status status = (Status) SafeParcelHelper.createParcelable(parcel, Status.CREATOR);
        Location location = (Location) SafeParcelHelper.createParcelable(parcel, Location.CREATOR);
        SafeParcelHelper.enforceNoDataAvail(parcel);
        FileStreams.completeTask(status, location, ((ServiceHolder5) this).resultHolder);
        return true;
    }
}
