/*
 * Contract for a deep-link handler. canHandle tests a LinkSession, then parseLink and handleLink
 * process it, and handleLink reports through a result callback. DeepLinkCallback reports either
 * success or a parser exception.
 */
package sg.cymeza.voicechat;

import sg.evreria.al.deeplink.parser.DeepLinkParserException;

public interface DeepLinkHandler4 {
  boolean canHandle(LinkSession linkSession);

  void parseLink(LinkSession linkSession);

  void handleLink(LinkSession linkSession, DeepLinkResultCallback callback);

  public interface DeepLinkCallback {
    void onSuccess();

    void onError(DeepLinkParserException parserException);
  }
}
