/*
 * Action that enables host join in PK preferences and then passes the stored label to the stored
 * function. The flag is set first, so the function already sees it as true.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public final class TriggerCallback implements Action3 {
    public final Function1 action;
    public final MatchLabel target;

    public TriggerCallback(Function1 action, MatchLabel matchLabel) {
        this.action = action;
        this.target = matchLabel;
    }

    @Override // sg.cymeza.voicechat.Action3
    public final void execute() {
        PkPrefKeys.INSTANCE.getClass();
        PkPrefKeys.INSTANCE.setEnableHostJoin(true);
        this.action.invoke(this.target);
    }
}
