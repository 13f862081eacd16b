/*
 * Returns a new AtomicReference holding null on each invoke, for use as a Kotlin Function0
 * factory.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

public final class AtomicReferenceFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new AtomicReference<>();
    }
}
