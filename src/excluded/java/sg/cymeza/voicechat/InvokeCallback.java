/*
 * Zero-argument Kotlin callback bound to one image item and its position. Invoking it passes the
 * item's postInfo and the stored index to the binder's onItemClick, then returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeCallback implements Function0 {
    public final ImageItemAdapter.ImageItemBinder owner;
    public final ImageItemAdapter.ImageItemData item;
    public final int index;

    public InvokeCallback(ImageItemAdapter.ImageItemBinder this$0, ImageItemAdapter.ImageItemData itemData, int index) {
        this.owner = this$0;
        this.item = itemData;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        ImageItemAdapter.ImageItemData imageItemData = item;
        owner.onItemClick.invoke(imageItemData.postInfo, index);
        return Unit.INSTANCE;
    }
}
