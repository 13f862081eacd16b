/*
 * Adapts a Kotlin no-argument function: invoke passes the stored item's postInfo to the owner's
 * onItemAction callback and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionInvoker4 implements Function0 {
    public final FeedItem.OperateItemData param;
    public final ActionOwner owner;


    public ActionInvoker4(ActionOwner owner, FeedItem.OperateItemData param) {
        this.owner = owner;
        this.param = param;
    }


    @Override
    public final Object invoke() {
        owner.onItemAction.invoke(this.param.postInfo);
        return Unit.INSTANCE;
    }
}
