/*
 * Builds a tag string, when invoked, from a fixed prefix and the runtime simple class name of the
 * wrapped invite fragment, so each fragment subclass yields its own tag.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.pk.common.view.invite.fragment.AbstractInviteFragment;

public final class PkSettingsTagSupplier implements Function0 {
    public final AbstractInviteFragment fragment;

    public PkSettingsTagSupplier(AbstractInviteFragment abstractInviteFragment) {
        this.fragment = abstractInviteFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Reading a static field makes sure the fragment class is initialized.
        int i = AbstractInviteFragment.DEFAULT_FLAGS;
        // For example, a subclass named FooFragment gives "CommonPK_PkSettings_FooFragment".
        return "CommonPK_PkSettings_" + this.fragment.getClass().getSimpleName();
    }
}
