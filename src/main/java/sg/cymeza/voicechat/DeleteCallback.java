package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Passes the bound holder's current adapter position to the adapter's delete handler and returns
 * Unit.
 */
public final class DeleteCallback implements Function0<Unit> {
    public final PictureAdapter owner;
    public final BaseViewHolder<VoiceItemBinding> holder;

    public DeleteCallback(PictureAdapter pictureAdapter, BaseViewHolder<VoiceItemBinding> holder) {
        this.owner = pictureAdapter;
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        this.owner.getOnDeleteClick().invoke(this.holder.getAdapterPosition());
        return Unit.INSTANCE;
    }
}
