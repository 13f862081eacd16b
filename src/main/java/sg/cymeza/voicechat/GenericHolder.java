/*
 * Declares a generic ValueObserver type that adds no members of its own.
 */
package sg.cymeza.voicechat;

public final class GenericHolder<T> implements ValueObserver<T> {
}
