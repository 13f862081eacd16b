/*
 * An observer that passes each value it receives through the mapper and sets the mapped result as
 * the target's value.
 */
package sg.cymeza.voicechat;

public final class MappedConsumer implements androidx.lifecycle.Observer<Object> {
    public final SourceMediatorLiveData target;
    public final Mapper mapper;

    public MappedConsumer(SourceMediatorLiveData t, Mapper mapper) {
        this.target = t;
        this.mapper = mapper;
    }

    @Override
    public final void onChanged(Object input) {
        target.setValue(mapper.apply(input));
    }
}
