/*
 * Keeps one process-wide ConfigStore with an empty concurrent map and an empty string map, built
 * when SingletonHolder is first touched.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigStore implements ChannelSession {
   public HashMap<String, String> stringMap;
   public ConcurrentHashMap map;

   /**
    * The JVM runs this static initializer once, on first access to instance, so every caller
    * shares the same store.
    */
   public static final class SingletonHolder {
      public static final ConfigStore instance;

      static {
         ConfigStore store = new ConfigStore();
         store.map = new ConcurrentHashMap<>();
         NetworkTimeouts.getTimeout(false);
         new ArrayList<>();
         new ArrayList<>();
         store.stringMap = new HashMap<>();
         instance = store;
      }
   }
}
