/*
 * Click action that flips the item's select icon between activated and not, swapping its drawable
 * to match. It then tells the holder's onTextChanged listener the item id and the new selection
 * state.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleClickAction implements Function0 {

    public final BindingViewHolder4 holder;
    public final AlbumItem item;

    public ToggleClickAction(BindingViewHolder4 holder, AlbumItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        BindingViewHolder4 holder = this.holder;
        AlbumItem item = this.item;

        boolean isActivated = holder.binding.selectIcon.isActivated();
        // A null item id is reported as this empty string.
        String id = "";

        // Activated means selected: turning it off reports FALSE with drawable a9j, and otherwise
        // it is switched on and reports TRUE with a9k.
        if (isActivated) {
            holder.binding.selectIcon.setActivated(false);
            holder.binding.selectIcon.setImageResource(R.drawable.a9j);

            // The listener is optional; with none set, only the icon changes.
            Function2 listener = holder.onTextChanged;
            if (listener != null) {
                String itemId = item.id;
                if (itemId == null) {
                    itemId = id;
                }
                listener.invoke(itemId, Boolean.FALSE);
            }
        } else {
            holder.binding.selectIcon.setActivated(true);
            holder.binding.selectIcon.setImageResource(R.drawable.a9k);

            Function2 listener = holder.onTextChanged;
            if (listener != null) {
                String itemId = item.id;
                if (itemId == null) {
                    itemId = id;
                }
                listener.invoke(itemId, Boolean.TRUE);
            }
        }

        return Unit.INSTANCE;
    }
}
