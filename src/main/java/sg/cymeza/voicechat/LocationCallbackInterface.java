/*
 * Binder interface for location callbacks: changes in availability, and notice that the session
 * has ended.
 */
package sg.cymeza.voicechat;

import android.os.IInterface;

import com.google.android.gms.internal.location.zzl;

public interface LocationCallbackInterface extends IInterface {
   void onLocationAvailabilityChanged(zzl locationAvailability);

   void onSessionEnded();
}
