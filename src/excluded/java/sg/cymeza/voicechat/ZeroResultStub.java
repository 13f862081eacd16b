package sg.cymeza.voicechat;

/**
 * Stateless stub: every position reads 0, so clone can return the same instance.
 */
public final class ZeroResultStub implements HashOrderMixer {
  @Override
  public final HashOrderMixer clone() {
    return this;
  }

  @Override
  public final int readAt(int position) {
    return 0;
  }
}
