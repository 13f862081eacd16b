/*
 * Carries four boolean router options, each false until set, and prints all four in toString.
 */
package sg.cymeza.voicechat;

public final class SRouterConfig {
  public boolean isDebug;
  public boolean enableLog;
  public boolean enableAutoBindActivity;
  public boolean enableAutoBindFragment;

  @Override
  public final String toString() {
    // With defaults this gives SRouterConfig{isDebug=false, enableLog=false,
    // enableAutoBindActivity=false, enableAutoBindFragment=false}.
    return "SRouterConfig{isDebug=" + this.isDebug + ", enableLog=" + this.enableLog + ", enableAutoBindActivity=" + this.enableAutoBindActivity + ", enableAutoBindFragment=" + this.enableAutoBindFragment + '}';
  }
}
