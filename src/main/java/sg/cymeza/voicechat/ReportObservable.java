/*
 * Dispatcher whose start and stop do nothing, and which supplies only its name.
 */
package sg.cymeza.voicechat;

public final class ReportObservable extends JsonEventDispatcher {
  @Override
  public final void start() {}

  @Override
  public final void stop() {}

  @Override
  public final String getName() {
    return "ReportObservable";
  }
}
