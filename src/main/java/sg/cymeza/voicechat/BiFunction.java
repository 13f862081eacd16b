/*
 * Generic two-argument function from T1 and T2 to R.
 */
package sg.cymeza.voicechat;

public interface BiFunction<T1, T2, R> {
    R apply(T1 t12, T2 t22);
}
