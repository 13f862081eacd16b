/*
 * Builds EventTransport objects for an event name, encoding and executor provider. Only encodings
 * in the supported set are accepted. Every transport gets the same encoder context and writer.
 */
package sg.cymeza.voicechat;

import java.util.Set;

public final class CharsetSupportedFactory implements RequestFactory5 {

  public final Set<PayloadEncoding> supportedEncodings;
  public final TransportContext encoderFactory;
  public final TransportWriter writerFactory;

  public CharsetSupportedFactory(
      Set supportedEncodings,
      DefaultTransportContext encoderFactory,
      TransportWriter writerFactory) {
    this.supportedEncodings = supportedEncodings;
    this.encoderFactory = encoderFactory;
    this.writerFactory = writerFactory;
  }

  @Override
  public final EventTransport create(String evnt, PayloadEncoding encoding,
      ExecutorProvider providerKey) {

    // An encoding that is not in the set throws IllegalArgumentException before any transport is
    // built. The message lists the accepted encodings.
    if (!this.supportedEncodings.contains(encoding)) {
      throw new IllegalArgumentException(
          String.format("%s is not supported byt this factory. Supported encodings are: %s.",
              encoding, supportedEncodings));
    }

    return new EventTransport<>(encoderFactory, evnt, encoding, providerKey, writerFactory);
  }
}
