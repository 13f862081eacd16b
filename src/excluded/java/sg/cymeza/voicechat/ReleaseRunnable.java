/*
 * Runnable that releases its owner's controller when run; the constructor's boolean argument is
 * ignored.
 */
package sg.cymeza.voicechat;

public final class ReleaseRunnable implements Runnable {

    public final ReleaseOwner owner;

    public ReleaseRunnable(ReleaseOwner owner, boolean unused) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.controller.release();
    }
}
