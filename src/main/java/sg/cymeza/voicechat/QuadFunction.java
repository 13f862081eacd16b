package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function4;

/** A function of four arguments, usable as a Kotlin (A, B, C, D) -> R. */
public interface QuadFunction<P1, P2, P3, P4, R> extends Function4<P1, P2, P3, P4, R> {
}
