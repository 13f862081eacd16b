/*
 * Names the channels that measurement events can be reported to. allScopes returns all three
 * channels, and defaultScopes returns only AppsFlyer and Firebase, leaving out S2S.
 */
package sg.dalvadex.live.base.report.measurement;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ReportChannel {
   AppsFlyer(),
   Firebase(),
   S2S();

   public static final Companion Companion = new Companion();
   private static final EnumEntries<ReportChannel> entries = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<ReportChannel> getEntries() {
      return entries;
   }

   /**
    * Each call builds a new array, so a caller may change it without affecting other callers.
    */
   public static final ReportChannel[] allScopes() {
      return new ReportChannel[]{ReportChannel.AppsFlyer, ReportChannel.Firebase, ReportChannel.S2S};
   }

   public static final ReportChannel[] defaultScopes() {
      return new ReportChannel[]{ReportChannel.AppsFlyer, ReportChannel.Firebase};
   }

   public static final class Companion {
   }
}
