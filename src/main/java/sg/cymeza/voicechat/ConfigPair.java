/*
 * Holds a VoiceCallSession and a RoomState together in final fields set once at construction.
 */
package sg.cymeza.voicechat;

public final class ConfigPair {
   public final VoiceCallSession config;
   public final RoomState listener;

   public ConfigPair(VoiceCallSession config, RoomState listener) {
      super();
      this.config = config;
      this.listener = listener;
   }
}
