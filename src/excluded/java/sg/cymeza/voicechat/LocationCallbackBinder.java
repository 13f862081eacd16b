/*
 * Decodes incoming binder transactions for location callbacks: code 1 carries a LocationResult,
 * code 2 a LocationAvailability, and code 3 signals removal. Results and availability updates are
 * wrapped in notifier tasks and run on the executor of a dispatcher. The casts to
 * LocationCallbackTransport require every instance to be that subclass.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationCallbackBinder extends ServiceBinderStub implements RemoteEventListener {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    public LocationCallbackBinder(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data) {
        switch (code) {
            case 1: {
                LocationResult result = (LocationResult) ParcelReadHelper.readTyped(data, LocationResult.CREATOR);
                // Checks that nothing is left in the parcel after the typed value has been read.
                ParcelReadHelper.enforceNoDataAvail(data);
                // The dispatcher is fetched on each call, so delivery goes to whichever dispatcher
                // the source holds at that moment.
                ListenerDispatcher dispatcher = ((LocationCallbackTransport) this).dispatcherSource.getDispatcher();
                LocationResultNotifier notifier = new LocationResultNotifier(result);
                ListenerNotifyTask task = new ListenerNotifyTask(dispatcher, notifier);
                // Delivery runs on the dispatcher's executor, not on the binder thread that
                // received the transaction.
                dispatcher.executor.execute(task);
            }
            return true;
            case 2: {
                LocationAvailability availability = (LocationAvailability) ParcelReadHelper.readTyped(data, LocationAvailability.CREATOR);
                ParcelReadHelper.enforceNoDataAvail(data);
                ListenerDispatcher dispatcher = ((LocationCallbackTransport) this).dispatcherSource.getDispatcher();
                AvailabilityNotifier notifier = new AvailabilityNotifier(availability);
                ListenerNotifyTask task = new ListenerNotifyTask(dispatcher, notifier);
                dispatcher.executor.execute(task);
            }
            return true;
            case 3: {
                ((LocationCallbackTransport) this).onRemoved();
            }
            return true;
        }
        // Any other code returns false, so the caller can treat it as unhandled.
        return false;
    }
}
