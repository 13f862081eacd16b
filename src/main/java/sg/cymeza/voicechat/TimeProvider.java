/*
 * Singleton for several small interfaces: now gives wall-clock time, getElapsed gives uptime, the
 * view callbacks do nothing, and get reads a flag from SharedSupplier's Enableable. It also holds
 * static string tables, a NO_OWNER tag and a factory for an unlocked mutex.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.view.View;


public class TimeProvider implements ValueProvider3, ElapsedClock, ViewActionListener {

   public static final String[] PATH_PREFIXES = new String[]{"/", "/home", "/index", "/search", "/p"};
   public static final String[] HOSTS = new String[]{"www.google.com", "www.facebook.com", "www.github.com", "www.twitter.com", "www.emirates.com"};
   public static final String[] USER_AGENTS = new String[]{"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Safari/537.36"};
   public static final String[] CONTENT_TYPES = new String[]{"application/octet-stream", "application/x-www-form-urlencoded", "text/plain", "multipart/form-data; boundary=------7d33a816d302b6"};

   public static final TaggedValue noOwner = new TaggedValue("NO_OWNER", 0);
   public static final TimeProvider INSTANCE = new TimeProvider();

   /** A new unlocked coroutine mutex (kotlinx Mutex). */
   public static kotlinx.coroutines.sync.Mutex createDefaultState() {
      return kotlinx.coroutines.sync.MutexKt.Mutex(false);
   }

   @Override
   public long now() {
      // Wall-clock time, which can jump when the device clock is changed.
      return System.currentTimeMillis();
   }

   @Override
   public long getElapsed() {
      // uptimeMillis is monotonic but does not advance while the device is in deep sleep.
      return SystemClock.uptimeMillis();
   }

   @Override
   public void onViewAttached(View v) {
   }

   @Override
   public void onShow() {
   }

   @Override
   public void onHide() {
   }

   @Override
   public Object get() {
      // Returns a boxed Boolean. It throws ClassCastException if the shared supplier yields
      // something that is not an Enableable.
      return ((Enableable) SharedSupplier.INSTANCE.get()).isActive();
   }
}
