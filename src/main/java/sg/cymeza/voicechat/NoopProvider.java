/*
 * LinkState that always reports inactive but still returns the AppUtils4 singleton as its
 * controller.
 */
package sg.cymeza.voicechat;

public final class NoopProvider implements LinkState {

    public final AppUtils4 store;

    public NoopProvider() {
        this.store = AppUtils4.INSTANCE;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public PlayerController2 getController() {
        return this.store;
    }
}
