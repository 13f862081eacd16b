package sg.cymeza.voicechat;

import com.carrotsearch.hppc.HashOrderMixingStrategy;

/**
 * Stateless stub: the key mixer is 0 for every container size, so clone can return the same
 * instance.
 */
public final class ZeroResultStub implements HashOrderMixingStrategy {
  @Override
  public final HashOrderMixingStrategy clone() {
    return this;
  }

  @Override
  public final int newKeyMixer(int position) {
    return 0;
  }
}
