/*
 * Stateless class exposing one shared instance through a static field.
 */
package sg.cymeza.voicechat;

public final class EmptySingleton {
    public static final EmptySingleton instance = new EmptySingleton();
}
