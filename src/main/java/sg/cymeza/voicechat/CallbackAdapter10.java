/*
 * Adapts a LoadListener to LogSink2. Info messages go to onResult with the level dropped, and
 * errors go to onFailure with the level, tag and exception.
 */
package sg.cymeza.voicechat;

public final class CallbackAdapter10 implements LogSink2 {
  public final FileLoader.LoadListener callback;

  public CallbackAdapter10(FileLoader.LoadListener callback) {
    this.callback = callback;
  }

  @Override
  public final void logInfo(int level, String tag, String msg) {
    callback.onResult(tag, msg);
  }

  @Override
  public final void logError(int level, String tag, Throwable e) {
    callback.onFailure(level, tag, e);
  }
}
