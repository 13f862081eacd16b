/*
 * Android service a call binds to in-process through LocalBinder, which hands back the service
 * instance itself. prepareForeground issues startService on itself so the service is started and
 * not only bound. foregroundStarted records whether foreground mode is on, and
 * stopForegroundIfStarted, also run from onDestroy, leaves foreground mode and resets the flag.
 */
package sg.dalvadex.live.call;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicBoolean;

import sg.cymeza.voicechat.LogFacade;

public class CallForegroundService extends Service {
   public static final String TAG = CallTag.buildTag(CallTag.Category.CORE, "fs");
   public final LocalBinder binder = new LocalBinder();
   /**
    * Only cleared in this class; whatever enters foreground mode must set it, or
    * stopForegroundIfStarted does nothing.
    */
   public final AtomicBoolean foregroundStarted = new AtomicBoolean(false);

   public final IBinder onBind(Intent intent) {
      LogFacade.info(TAG, "onBind");
      return this.binder;
   }

   public final void onCreate() {
      super.onCreate();
      LogFacade.info(TAG, "created.");
   }

   public final void onDestroy() {
      LogFacade.info(TAG, "destroying..");
      super.onDestroy();
      this.stopForegroundIfStarted();
      LogFacade.info(TAG, "destroyed.");
   }

   /**
    * Starts this service so it outlives its bindings before startForeground is called.
    */
   public final void prepareForeground() {
      // Any exception from startService is logged and swallowed, so a caller cannot tell whether
      // the start succeeded.
      try {
         this.startService(new Intent(this, CallForegroundService.class));
      } catch (Exception e) {
         LogFacade.error(TAG, "prepareForeground failed", e);
      }
   }

   public final void stopForegroundIfStarted() {
      if (this.foregroundStarted.get()) {
         // Passing true also removes the foreground notification.
         this.stopForeground(true);
         this.foregroundStarted.set(false);
      }

   }

   public final class LocalBinder extends Binder {
      public LocalBinder() {
      }

      public CallForegroundService getService() {
         return CallForegroundService.this;
      }
   }
}
