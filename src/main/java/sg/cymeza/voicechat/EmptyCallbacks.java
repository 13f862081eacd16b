/*
 * Shared single instance of BaseViewModel with no overrides; the private constructor keeps it the
 * only one.
 */
package sg.cymeza.voicechat;

public final class EmptyCallbacks extends BaseViewModel {
    public static final EmptyCallbacks instance = new EmptyCallbacks();

    private EmptyCallbacks() {
    }
}
