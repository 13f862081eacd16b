/*
 * Binder stub registered under the ILocationCallback descriptor. notifyListener wraps this stub in
 * a ResultCallback17 and posts a ListenerNotifyTask to the registration's executor, so delivery
 * runs on that executor instead of the calling thread.
 */
package sg.cymeza.voicechat;

public final class LocationCallbackStub extends LocationCallbackBinder {

  public final HolderListener holderListener;

  public LocationCallbackStub(HolderListener holderListener) {
    super("com.google.android.gms.location.ILocationCallback");
    this.holderListener = holderListener;
  }

  @Override
  public final void notifyListener() {
    ListenerRegistration explorerView = this.holderListener.getView();
    ResultCallback17 task = new ResultCallback17(this);
    explorerView.getClass();
    ListenerNotifyTask taskNotifier = new ListenerNotifyTask(explorerView, task);
    explorerView.executor.execute(taskNotifier);
  }
}
