package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.component.memberpanel.dialog.MultiInviteDialog;

public final class MultiplexCallback implements Callback7 {
    public final int kind;
    public final Object target;

    public MultiplexCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ((Function1) obj2).invoke(obj);
                return;
            case 1:
                ((Function1) obj2).invoke(obj);
                return;
            case 2:
                ((Function1) obj2).invoke(obj);
                return;
            case 3:
                ((Function1) obj2).invoke(obj);
                return;
            default:
                ((MultiInviteDialog) obj2).dismissAllowingStateLoss();
                return;
        }
    }
}
