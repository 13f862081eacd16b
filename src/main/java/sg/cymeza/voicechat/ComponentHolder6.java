/*
 * Holds one LiveServiceImpl, set at construction, behind VoiceChatMarkerA.
 */
package sg.cymeza.voicechat;

public final class ComponentHolder6 implements VoiceChatMarkerA {
   public final LiveServiceImpl service;

   public ComponentHolder6(LiveServiceImpl service) {
      super();
      this.service = service;
   }
}
