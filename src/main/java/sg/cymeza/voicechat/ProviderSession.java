/*
 * Pairs a session state with a service context and keeps the context's configured message
 * callback; the context must be a TitanSdkHost or the cast throws.
 */
package sg.cymeza.voicechat;

public final class ProviderSession {

  // instance fields

  public final SessionState3 presenter;
  public final MessageCallback3 session;
  public final ServiceContext source;

  public ProviderSession(SessionState3 p, ServiceContext s) {
    this.presenter = p;
    this.session = ((TitanSdkHost) s).config.messageCallback;
    this.source = s;
  }

}
