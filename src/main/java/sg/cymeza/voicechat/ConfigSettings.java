/*
 * Holds default config timings in milliseconds. The fetch interval is 30 minutes, the timeout 10
 * minutes and the expiry 3 days. maxRetries starts at 100 and is the only mutable instance field.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.TimeUnit;

public class ConfigSettings {
   public static final long defaultFetchIntervalMillis;
   public static final long defaultTimeoutMillis;
   public static final long defaultExpiryMillis;
   public final long fetchIntervalMillis;
   public final long timeoutMillis;
   public int maxRetries;
   public final long expiryMillis;

   public ConfigSettings() {
      super();
      this.fetchIntervalMillis = defaultFetchIntervalMillis;
      this.timeoutMillis = defaultTimeoutMillis;
      this.maxRetries = 100;
      this.expiryMillis = defaultExpiryMillis;
   }

   static {
      TimeUnit unit = TimeUnit.MINUTES;
      // 30 minutes is 1,800,000 ms, 10 minutes is 600,000 ms, and 3 days is 259,200,000 ms.
      defaultFetchIntervalMillis = unit.toMillis(30L);
      defaultTimeoutMillis = unit.toMillis(10L);
      unit = TimeUnit.DAYS;
      defaultExpiryMillis = unit.toMillis(3L);
   }
}
