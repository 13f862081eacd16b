/*
 * Callback that looks up sender 1 for the app context and, if it is a StatHttpSender, sets its
 * networkCheckEnabled flag to enable, which the constructor always sets to true. Any other sender
 * type is left unchanged.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class EnableSwitchAction implements Function0 {
    public final boolean enable;

    public EnableSwitchAction() {
        enable = true;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AudioStreamListener registry = StatisSenderRegistry.getSender(AppContext2.getContext(), 1);
        if (registry instanceof StatHttpSender) {
            ((StatHttpSender) registry).networkCheckEnabled = this.enable;
        }
        return null;
    }
}
