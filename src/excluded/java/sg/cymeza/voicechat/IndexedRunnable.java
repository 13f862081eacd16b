/*
 * Runnable that calls target.handleIndex with the index captured at construction, so later changes
 * elsewhere do not alter the index passed.
 */
package sg.cymeza.voicechat;

public final class IndexedRunnable implements Runnable {

    public final ClientContext target;
    public final int index;

    public IndexedRunnable(ClientContext target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        target.handleIndex(index);
    }
}
