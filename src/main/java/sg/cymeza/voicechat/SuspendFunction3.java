package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function3;

/** A three-argument function object; the name the project's callbacks and suspend lambdas are typed by. */
public interface SuspendFunction3<P1, P2, P3, R> extends Function3<P1, P2, P3, R> {
}
