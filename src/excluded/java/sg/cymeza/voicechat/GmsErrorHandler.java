/*
 * Handles deferred Google Play services availability checks on a Handler. Message 1 rechecks
 * availability against the client version and, for four specific status codes, posts the library's
 * error notification. Any other message only logs a warning.
 */
package sg.cymeza.voicechat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GmsErrorHandler extends MainHandler {
    public final ApiAvailabilityHelper availability;
    public final Context appContext;

    public GmsErrorHandler(ApiAvailabilityHelper availability, Context context) {
        // Binds to the calling thread's looper when there is one and to the main looper otherwise,
        // so construction works on a thread without a looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = availability;
        // The application context is stored in place of the given one, so the handler does not
        // keep the caller's context alive.
        this.appContext = context.getApplicationContext();
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            StringBuilder sb = new StringBuilder(50);
            sb.append("Don't know how to handle this message: ");
            sb.append(i);
            Log.w("GoogleApiAvailability", sb.toString());
            return;
        }
        int version = PlayServicesConstants.CLIENT_VERSION;
        ApiAvailabilityHelper apiAvailabilityHelper = this.availability;
        Context applicationContext = this.appContext;
        int availabilityCode = apiAvailabilityHelper.isGooglePlayServicesAvailable(applicationContext, version);
        AtomicBoolean atomicBoolean = GmsUtils.checkingInProgress;
        // Only codes 1, 2, 3 and 9 lead to a notification; every other code ends the handling
        // silently.
        if (availabilityCode == 1 || availabilityCode == 2 || availabilityCode == 3 || availabilityCode == 9) {
            Intent errorResolutionIntent = apiAvailabilityHelper.getErrorResolutionIntent(availabilityCode, applicationContext, "n");
            // Without a resolution intent the notification is posted with no PendingIntent;
            // otherwise the intent is wrapped with request code 0 and the shown flags.
            apiAvailabilityHelper.showErrorNotification(applicationContext, availabilityCode, errorResolutionIntent == null ? null : PendingIntent.getActivity(applicationContext, 0, errorResolutionIntent, PendingIntentFlags.FLAG_IMMUTABLE_OR_ZERO | 134217728));
        }
    }
}
