/*
 * Binder stub holding one volatile flag, which setReportingEnabled writes and isReady returns,
 * with writes visible across threads.
 */
package sg.cymeza.voicechat;

public final class VolatileFlagListener extends INetworkQualityProvider.Stub implements StateProvider {
  public volatile boolean flag = false;

  @Override
  public final void setReportingEnabled(boolean enabled) {
    this.flag = enabled;
  }

  @Override
  public final boolean isReady() {
    return this.flag;
  }

  public VolatileFlagListener() {}
}
