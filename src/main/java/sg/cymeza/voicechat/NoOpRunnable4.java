/*
 * Runnable whose run does nothing, for callers that need a Runnable.
 */
package sg.cymeza.voicechat;

public final class NoOpRunnable4 implements Runnable {
  @Override
  public final void run() {}
}
