package sg.cymeza.voicechat;

/**
 * Producer that writes index plus one for item into the owner's store and returns null; for
 * example, index 4 stores 5. The value is fixed when the callback is built.
 */
public final class IndexUpdateCallback implements BlockingRunner.Producer {

    public final ListPresenter owner;
    public final TransportContext item;
    public final int index;

    public IndexUpdateCallback(ListPresenter owner, TransportContext item, int index) {
        this.owner = owner;
        this.item = item;
        this.index = index;
    }

    @Override
    public final Object produce() {
        int nextIndex = index + 1;
        owner.store.update(item, nextIndex);
        return null;
    }
}
