/*
 * Kotlin Function0 that, on each invoke, reads the owner host's lazy holder and returns its value
 * cast to GuestPkItemHolder.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class LazyViewModelGetter implements Function0 {
    public final BaseVerifyActivity owner;

    @Override
    public final Object invoke() {
        return (GuestPkItemHolder) this.owner.getHost().holderLazy.getValue();
    }

    public LazyViewModelGetter(BaseVerifyActivity owner) {
        this.owner = owner;
    }
}
