package sg.dalvadex.live.call.session;

import sg.cymeza.voicechat.EnumList;

public enum CallMediaDisconnectReason {
   MS_DISCONNECT(),
   DEVICE_ERROR();

   /**
    * Built once when the enum loads. getEntries returns this same list on every call.
    */
   private static final EnumList<CallMediaDisconnectReason> entries = kotlin.enums.z.z(values());

   public static EnumList<CallMediaDisconnectReason> getEntries() {
      return entries;
   }
}
