/*
 * Exposes five test flags through the MeasurementTestFlags getters, each returning its flag's
 * current value cast to the matching boxed type. The static block builds all five once, at class
 * initialization, from one factory tied to the measurement Uri.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

public final class MeasurementFlags3 implements MeasurementTestFlags {
   public static final FlagValue booleanFlag;
   public static final DoubleFlag doubleFlag;
   public static final PhenotypeLongFlag intFlag;
   public static final PhenotypeLongFlag longFlag;
   public static final StringArgument stringFlag;

   @Override
   public final String getLabel() {
      return (String)stringFlag.get();
   }

   @Override
   public final boolean isEnabled() {
      return (Boolean)booleanFlag.get();
   }

   @Override
   public final long getFirstTimestamp() {
      // Reads long_flag, created with default -1.
      return (Long)longFlag.get();
   }

   @Override
   public final long getLastTimestamp() {
      // Reads int_flag, which is created as a long flag with default -2.
      return (Long)intFlag.get();
   }

   @Override
   public final double getRatio() {
      return (Double)doubleFlag.get();
   }

   static {
      Uri uri = UriFactory.build("com.google.android.gms.measurement");
      // One factory builds every flag, so they all share this Uri.
      FlagFactory factory = new FlagFactory(null, uri, "", "", true, false, true, false, null);
      // Default arguments given here: false, -3.0, -2, -1 and "---".
      booleanFlag = factory.createFlagEvent("measurement.test.boolean_flag", false);
      Double defaultDouble = -3.0D;
      // Reads the shared flag context before the double flag is created
      Object context = FlagContext.current;
      doubleFlag = new DoubleFlag(factory, "measurement.test.double_flag", defaultDouble);
      intFlag = factory.createLongEvent(-2L, "measurement.test.int_flag");
      longFlag = factory.createLongEvent(-1L, "measurement.test.long_flag");
      stringFlag = factory.createTextEvent("measurement.test.string_flag", "---");
   }
}
