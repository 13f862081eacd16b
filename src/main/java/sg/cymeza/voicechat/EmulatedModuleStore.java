/*
 * Reads the set of module names stored under modules_to_uninstall_if_emulated in the
 * playcore_split_install_internal prefs file, holding the class lock while reading.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class EmulatedModuleStore {
   private static final String PREFERENCES_FILE_NAME = "playcore_split_install_internal";
   private static final String PREFERENCES_KEY_MODULES_TO_UNINSTALL_IF_EMULATED = "modules_to_uninstall_if_emulated";

   /**
    * The context is not kept; the prefs are opened through MMKVFactory by file name alone.
    */
   public EmulatedModuleStore(Context context) {
   }

   public final Set<String> getModulesToUninstallIfEmulated() {
      synchronized (EmulatedModuleStore.class) {
         Set set;
         try {
            // Any exception while reading, or a null result, yields a new empty set instead, so
            // callers never receive null.
            set = MMKVFactory.openPrefs(PREFERENCES_FILE_NAME).getStringSet(PREFERENCES_KEY_MODULES_TO_UNINSTALL_IF_EMULATED, new HashSet());
            if (set == null) {
               return new HashSet();
            }
         } catch (Exception e) {
            return new HashSet();
         }

         return set;
      }
   }
}
