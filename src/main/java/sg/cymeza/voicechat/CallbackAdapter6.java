/*
 * Routes one callback result to a target chosen by kind: kinds 0 to 3 pass the result to a Kotlin
 * function, and any other kind treats it as a user id for a user card dialog.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.component.usercard.UserCardDialog;
import sg.dalvadex.live.component.usercard.model.UserCardStruct;

public final class CallbackAdapter6 implements Callback7 {
    public final int kind;
    public final Object target;

    public CallbackAdapter6(Object obj, int i) {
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
                // Dismisses the dialog only when it shows that user's card: result 42 with card
                // uid 42 dismisses it, while another uid or no card data leaves it open.
                UserCardDialog userCardDialog = (UserCardDialog) obj2;
                Integer uid = (Integer) obj;
                UserCardStruct userCardStruct = userCardDialog.getCardData();
                if (userCardStruct != null && userCardStruct.getUid() == uid.intValue()) {
                    userCardDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
