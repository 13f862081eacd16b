/*
 * Function type of seven parameters returning R; it declares no methods of its own beyond
 * kotlin.Function.
 */
package sg.cymeza.voicechat;

public interface SevenParamFunction<P1, P2, P3, P4, P5, P6, P7, R> extends kotlin.Function<R> {
}
