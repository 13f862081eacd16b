/*
 * Defers loading events: each produce call asks the owner's event store for the events of the
 * stored request.
 */
package sg.cymeza.voicechat;

public final class LazyValueSupplier implements BlockingRunner.Producer {
    public final ListPresenter owner;
    public final TransportContext request;

    public LazyValueSupplier(ListPresenter owner, TransportContext request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Object produce() {
        // The load happens when produce is called, not at construction.
        return owner.eventStore.loadEvents(request);
    }
}
