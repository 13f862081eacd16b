/*
 * Function whose result depends on kind. Kind 0 yields 31 or 30 from a lazy boolean, and any other
 * kind yields a new GuestPkSessionErrorHandler on each call.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class LazyValueProvider2 implements Function0 {
    public final int kind;

    public LazyValueProvider2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The lazy value must be a non-null Boolean, because unboxing null throws.
                final boolean isGuest = (boolean) PkInviteUtils.lazyUserInfoFetcher.getValue();
                return isGuest ? 31 : 30;
            }
            default: {
                return new GuestPkSessionErrorHandler();
            }
        }
    }
}
