/*
 * First-draw listener for the boot completion view that holds its BootMonitor.
 */
package sg.cymeza.voicechat;

public final class ListenerBridge implements BootCompletionView.OnFirstDrawListener {

  public final BootMonitor host;

  public ListenerBridge(BootMonitor host) {
    this.host = host;
  }
}
