/*
 * Takes one battery reading from the battery-changed broadcast and stores its extras in the task
 * under their own keys. In sequential mode it then starts the next pending task in the registry.
 * After that it releases the task and unregisters the receiver. Calling start() registers a fresh
 * receiver, and that receiver handles one broadcast before removing itself.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

public final class BatteryMonitor2 extends BaseSensorTask {
   @Override
   public final boolean isAvailable() {
      return true;
   }

   @Override
   public final String[] getRequiredPermissions() {
      // An empty array, because receiving the battery-changed broadcast needs no runtime
      // permission.
      return new String[0];
   }

   @Override
   public final void start() {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.BATTERY_CHANGED");
      BatteryReceiver receiver = new BatteryReceiver();
      Context context = this.context;
      // The battery-changed broadcast is sticky, so registering delivers the current status right
      // away and onReceive runs without waiting for a change.
      context.registerReceiver((BroadcastReceiver)receiver, filter);
   }

   @Override
   public final void stop() {
   }

   public BatteryMonitor2(Context context, String name) {
      super(context, name);
   }

   public final class BatteryReceiver extends BroadcastReceiver {
      public Intent batteryIntent;

      @Override
      public final void onReceive(Context context, Intent intent) {
         // This must be stored before the reads below, because getIntValue and the technology
         // lookup both read this field.
         this.batteryIntent = intent;
         Integer value = Integer.valueOf(this.getIntValue("level"));
         BaseSensorTask task = BatteryMonitor2.this;
         task.put(value, "level");
         task.put(Integer.valueOf(this.getIntValue("scale")), "scale");
         task.put(Integer.valueOf(this.getIntValue("voltage")), "voltage");
         task.put(Integer.valueOf(this.getIntValue("temperature")), "temperature");
         // Technology is a string extra, so it is read directly and is null when the broadcast
         // lacks it.
         task.put(this.batteryIntent.getStringExtra("technology"), "technology");
         task.put(Integer.valueOf(this.getIntValue("plugged")), "plugged");
         task.put(Integer.valueOf(this.getIntValue("status")), "status");
         task.put(Integer.valueOf(this.getIntValue("health")), "health");
         // In sequential mode, hand over to the next task in the list.
         DebugInfoDialog registry = task.registry;
         if(registry != null && registry.started) {
            ArrayList tasks = registry.pendingTasks;
            int index = tasks.indexOf(task);
            // If the task is the last one, nothing is started. If indexOf returns -1 on a list of
            // 3, then -1 differs from 2 and index becomes 0, so the first task starts; on an empty
            // list -1 equals -1 and nothing starts.
            if(index != tasks.size() - 1) {
               index++;
               ((BaseSensorTask)tasks.get(index)).start();
            }
         }
         task.release();
         // Unregistering here makes each start() produce exactly one reading, since later battery
         // broadcasts are no longer delivered.
         context.unregisterReceiver((BroadcastReceiver)this);
      }

      public final int getIntValue(String key) {
         // A missing key yields 0, so absent fields are stored as 0 rather than failing.
         return this.batteryIntent.getIntExtra(key, 0);
      }
   }
}
