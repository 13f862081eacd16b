package sg.cymeza.voicechat;

import android.text.TextUtils;

import kotlin.jvm.functions.Function0;

/**
 * Deferred action that writes the captured string into the target's sdkConfig importantEventId
 * when invoked, and returns null.
 */
public final class StringFieldSetter implements Function0 {
   public final HamoStatisManager target;
   public final String value;

   public StringFieldSetter(HamoStatisManager target, String value) {
      this.target = target;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      StatsManager sdkConfig = this.target.sdkConfig;
      String value = this.value;
      // Null and empty strings both become "", so the field never receives null from here.
      sdkConfig.importantEventId = TextUtils.isEmpty(value) ? "" : value;
      return null;
   }
}
