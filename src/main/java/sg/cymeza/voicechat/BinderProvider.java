/*
 * Provider that returns the binder from PushDispatcher.obtain(false), and throws
 * IllegalStateException instead when that dispatcher is flagged as the UI process.
 */
package sg.cymeza.voicechat;

public final class BinderProvider implements Provider3 {

    @Override
    public Object get() {
        PushDispatcher data = PushDispatcher.obtain(false);
        if (data.uiProcess) {
            throw new IllegalStateException("ui process does not have binder");
        }
        return data.binder;
    }
}
