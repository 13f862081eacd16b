/*
 * Supplies one of two values on request, chosen by the selector given at construction: 0 yields
 * the guide animation URL from PkInviteEntryDialog, and any other value yields PkInviteConfig's
 * lazy integer, boxed as an Integer.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.pk.common.view.invite.PkInviteEntryDialog;

public final class PkInviteProvider implements Function0<Object> {
    public final int selector;

    public PkInviteProvider(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return PkInviteEntryDialog.resolveGuideAnimUrl();
            default:
                kotlin.Lazy valueProvider6 = SharedProviders.primaryProvider;
                PkInviteConfig.Companion.getClass();
                return Integer.valueOf(((Number) PkInviteConfig.lazyValue.getValue()).intValue());
        }
    }
}
