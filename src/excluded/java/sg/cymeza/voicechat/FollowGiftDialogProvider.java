/*
 * A Function0 value: a non-zero useFollowDialog returns the result of
 * FollowSentGiftDialog.noOpClick(), and zero returns Boolean.TRUE.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.gift.follow.FollowSentGiftDialog;

public final class FollowGiftDialogProvider implements Function0 {
    public final int useFollowDialog;

    public FollowGiftDialogProvider(int useFollowDialog) {
        this.useFollowDialog = useFollowDialog;
    }

    @Override
    public final Object invoke() {
        return this.useFollowDialog != 0 ? FollowSentGiftDialog.noOpClick() : Boolean.TRUE;
    }
}
