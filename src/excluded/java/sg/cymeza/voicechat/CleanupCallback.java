/*
 * Producer that runs the owner's cleaner when asked to produce and yields null, so it is used only
 * for that side effect.
 */
package sg.cymeza.voicechat;

public final class CleanupCallback implements BlockingRunner.Producer {
    public final ListPresenter owner;

    public CleanupCallback(ListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final Object produce() {
        this.owner.cleaner.clean();
        return null;
    }
}
