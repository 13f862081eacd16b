package sg.cymeza.voicechat;

import java.util.HashSet;

/** Holds disposables to release together; disposing the bag disposes each of them once. */
public class DisposableBag implements Disposable2 {
    public volatile boolean disposed;
    public HashSet<Disposable2> disposables = new HashSet<>();

    @Override
    public boolean getDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        HashSet<Disposable2> toDispose;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            toDispose = disposables;
            disposables = new HashSet<>();
        }
        for (Disposable2 disposable : toDispose) {
            disposable.dispose();
        }
    }
}
