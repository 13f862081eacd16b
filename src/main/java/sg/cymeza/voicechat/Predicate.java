/*
 * Generic one-method test: apply returns a boolean for a single argument.
 */
package sg.cymeza.voicechat;

public interface Predicate<T> {

    boolean apply(T argument);
}
