package sg.cymeza.voicechat;

/** Implements a no operation {@link Runnable} instance. */
public final class NoOpRunnable2 implements Runnable {

  /**
   * The body is empty, so calling it any number of times has no effect.
   */
  @Override
  public final void run() {}
}
