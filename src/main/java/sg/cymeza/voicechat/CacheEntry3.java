/*
 * Mutable record of a cached object, the time its caching began and its duration. toString prints
 * it as "cacheObj= …, startCacheTime= …, duration= …".
 */
package sg.cymeza.voicechat;

public final class CacheEntry3 {
   public long duration;
   public Object cacheObj;
   public long startCacheTime;

   @Override
   public final String toString() {
      Object cacheObj = this.cacheObj;
      long startCacheTime = this.startCacheTime;
      long duration = this.duration;
      StringBuilder builder = new StringBuilder("cacheObj= ");
      builder.append(cacheObj);
      builder.append(", startCacheTime= ");
      builder.append(startCacheTime);
      builder.append(", duration= ");
      builder.append(duration);
      return builder.toString();
   }
}
