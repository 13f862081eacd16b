/*
 * Lists the two media disconnect reasons, MS_DISCONNECT and DEVICE_ERROR, and exposes them as a
 * cached EnumEntries list.
 */
package sg.dalvadex.live.call.session;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CallMediaDisconnectReason {
   MS_DISCONNECT(),
   DEVICE_ERROR();

   private static final EnumEntries<CallMediaDisconnectReason> entries = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<CallMediaDisconnectReason> getEntries() {
      return entries;
   }
}
