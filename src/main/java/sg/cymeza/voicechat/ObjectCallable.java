/*
 * Generic single-method callback that maps one argument of type T to a result R.
 */
package sg.cymeza.voicechat;

public interface ObjectCallable<T, R> {
    R call(T t);
}
