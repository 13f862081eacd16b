/*
 * Holds the one shared instance of a BaseViewModel subclass that adds no members of its own.
 */
package sg.cymeza.voicechat;

public final class Singleton extends BaseViewModel {
    public static final Singleton instance = new Singleton();

    private Singleton() {
    }
}
