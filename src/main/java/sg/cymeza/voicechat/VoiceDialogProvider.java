/*
 * Function that takes no input and returns VoiceDialog.unitResult() when invoked.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.dialog.VoiceDialog;

public final class VoiceDialogProvider implements Function0 {
    @Override
    public final Object invoke() {
        return VoiceDialog.unitResult();
    }
}
