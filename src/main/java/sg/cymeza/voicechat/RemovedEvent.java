/*
 * Event wrapping a removed LinkedNode, printed as "Removed[...]" using the item's toString.
 */
package sg.cymeza.voicechat;

public final class RemovedEvent {
    public final LinkedNode item;

    public RemovedEvent(LinkedNode item) {
        this.item = item;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.item + "]";
    }
}
