/*
 * Holds a VoiceChatServiceStub and an ITokenUploadCallback in final fields as a MarkerInterface8,
 * with no behavior.
 */
package sg.cymeza.voicechat;

public final class ConnectionBinding implements MarkerInterface8 {
  public final VoiceChatServiceStub manager;
  public final ITokenUploadCallback config;

  public ConnectionBinding(VoiceChatServiceStub manager, ITokenUploadCallback config) {
    this.manager = manager;
    this.config = config;
  }
}
