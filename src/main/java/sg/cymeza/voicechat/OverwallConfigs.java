/*
 * Static helpers: a config version of 7, a nerv config lookup per service type through
 * OverwallConfigManager, and Boolean flag reading.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.cymeza.voicechat.overwall.config.INervConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;

public final class OverwallConfigs {
   public static final int configVersion;

   static {
      configVersion = 7;
   }

   public static INervConfig getNervConfig(int serviceType) {
      OverwallConfigManager manager = OverwallConfigManager.instance();
      return manager.getNervConfig(serviceType);
   }

   /**
    * Maps a Boolean flag to 1 or 0; an absent key or a null value gives 0.
    */
   public static int getFlagValue(String flagName, HashMap flagConfig) {
      Boolean flagValue = (Boolean) flagConfig.get(flagName);
      if (flagValue != null) {
         return flagValue.booleanValue() ? 1 : 0;
      } else {
         return 0;
      }
   }
}
