/*
 * Click callback bound to one image item: invoking it fetches the adapter's current onItemClick
 * handler, passes it the item and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ForwardingCallback implements Function0 {
    public final PictureAdapter owner;
    public final PickerItem.ImageItem target;

    public ForwardingCallback(PictureAdapter pictureAdapter, PickerItem.ImageItem imageItem) {
        this.owner = pictureAdapter;
        this.target = imageItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PickerItem.ImageItem value = this.target;
        // The handler is read at call time, not at construction, so a handler replaced on the
        // adapter later is the one used.
        this.owner.getOnItemClick().invoke(value);
        return Unit.INSTANCE;
    }
}
