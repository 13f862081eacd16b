/*
 * A Function0 whose which picks the value that invoke makes: 0 gives a new BitmapLruCache built
 * with size 8, and any other value gives Boolean.FALSE.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class LazyDefaultSupplier implements Function0 {
    public final int which;

    public LazyDefaultSupplier(int which) {
        this.which = which;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.which) {
            case 0:
                return new BitmapLruCache<>(8);
            default:
                GuestPkSessionModel.UserInfoLoader userInfoLoader = GuestPkSessionModel.userInfoLoader;
                return Boolean.FALSE;
        }
    }
}
