/*
 * Function0 whose invoke picks its result by kind: 0 returns the last PK-invite entry tab's sub
 * value through DefaultResultHolder.wrapNullable, and any other kind returns a new GuestPkLogger.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class SwitchSupplier3 implements Function0 {
    public final int kind;

    public SwitchSupplier3(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return DefaultResultHolder.wrapNullable(PkInvitePrefs.getLastEntryTab().getSub());
            default:
                GuestPkRepo repo = GuestPkRepo.INSTANCE;
                return new GuestPkLogger();
        }
    }
}
