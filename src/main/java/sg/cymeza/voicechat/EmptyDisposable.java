package sg.cymeza.voicechat;

/** Disposable that is always disposed. */
public final class EmptyDisposable implements Disposable2 {

  /** the one and only instance. */
  public static final EmptyDisposable INSTANCE = new EmptyDisposable();

  public EmptyDisposable() {}

  /**
   * There is nothing to release, so dispose only logs and the instance stays disposed.
   */
  @Override
  public void dispose() {
    LogFacade.debug("EmptyDisposable", "dispose empty.");
  }

  @Override
  public boolean getDisposed() {
    return true;
  }
}
