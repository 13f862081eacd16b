/*
 * Runnable that records one analytics event from the origin, event name and Bundle parameters
 * captured at construction. When run, it takes helpers from the owner's target and builds the
 * event with the literal "auto" and the current time. It then passes the non-null event and the
 * origin to target.i.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzbg;

public final class AutoEventTask implements Runnable {
   public final AnalyticsEventForwarder2 owner;
   public final String origin;
   public final String eventName;
   public final Bundle params;

   public AutoEventTask(final AnalyticsEventForwarder2 owner, final String origin, final String eventName, final Bundle params) {
      this.owner = owner;
      this.origin = origin;
      this.eventName = eventName;
      this.params = params;
   }

   @Override
   public final void run() {
      AnalyticsEventForwarder2 owner = this.owner;
      UserPropertyUtils utils = ((com.google.android.gms.measurement.internal.b)owner.target).P();
      com.google.android.gms.measurement.internal.b target = (com.google.android.gms.measurement.internal.b)owner.target;
      ((GuestPkLayoutResolver)target.z()).getClass();
      // The time is read when the task runs, not when it was built, so any queueing delay moves
      // the event's timestamp forward.
      long now = System.currentTimeMillis();
      Bundle params = this.params;
      zzbg event = utils.buildEvent(this.eventName, params, "auto", now, false);
      Checks.checkNotNull(event);
      target.i(event, this.origin);
   }
}
