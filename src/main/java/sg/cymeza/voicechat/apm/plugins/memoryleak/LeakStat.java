/*
 * Leak event carrying the leaked object's name. The LeakReference is transient, so Java
 * serialization drops it and keeps only the name and the base fields.
 */
package sg.cymeza.voicechat.apm.plugins.memoryleak;

import sg.cymeza.voicechat.LeakReference;
import sg.cymeza.voicechat.apm.base.MonitorEvent;

public class LeakStat extends MonitorEvent {
   public String leakObject;
   public transient LeakReference leakRef;

   public LeakStat() {
   }

   public LeakStat(String leakObject) {
      this.leakObject = leakObject;
   }

   public LeakStat(LeakReference leakRef) {
      String name = leakRef.name;
      this.leakObject = name;
      this.leakRef = leakRef;
   }

   public String getTitle() {
      return "Leak";
   }
}
