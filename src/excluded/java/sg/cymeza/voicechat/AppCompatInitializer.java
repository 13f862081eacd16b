/*
 * On init, calls the host ChatRoom's AppCompat delegate c, consumes the appcompat saved-state
 * entry, then calls f.
 */
package sg.cymeza.voicechat;

public final class AppCompatInitializer implements InitListener {

    public final ChatRoom host;

    public AppCompatInitializer(ChatRoom host) {
        this.host = host;
    }

    @Override
    public final void onInit() {
        ChatRoom room = this.host;
        androidx.appcompat.app.u delegate = room.getDelegate();
        delegate.c();
        String savedStateKey = "androidx:appcompat";
        // Consuming removes the restored bundle, and the bundle is discarded here.
        room.savedState.registry.consumeRestoredState(savedStateKey);
        delegate.f();
    }
}
