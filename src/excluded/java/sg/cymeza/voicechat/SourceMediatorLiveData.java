package sg.cymeza.voicechat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import java.util.Iterator;
import java.util.Map;

/**
 * LiveData that forwards changes from the sources added to it. b() plugs every source and c()
 * unplugs every source.
 */
public class SourceMediatorLiveData<T> extends MutableLiveData<T> {
    public final OrderedEntryMap<LiveData<?>, LiveDataSource<?>> sources = new OrderedEntryMap();

    public <S> void addSource(LiveData<S> source, Callback7<? super S> onChanged) {
        LiveDataSource<S> e = new LiveDataSource<S>(source, onChanged);
        LiveDataSource<?> existing = this.sources.put(source, e);
        // A source may be added twice only with the same observer. A repeat with a different
        // observer throws, and a repeat with the same observer plugs nothing new.
        if (existing != null && existing.observer != onChanged) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        } else {
            if (existing == null) {
                // New sources are plugged at once only while x is positive. Otherwise they wait
                // for b().
                if (this.x > 0) {
                    e.plugObserver();
                }
            }

        }
    }

    // Starts observing every source.
    @Override
    public void b() {
        Iterator iterator = this.sources.iterator();

        while (true) {
            while (iterator.hasNext()) {
                Map.Entry<LiveData<?>, LiveDataSource<?>> sourceMap = (Map.Entry) iterator.next();
                ((LiveDataSource) sourceMap.getValue()).plugObserver();
            }

            return;
        }
    }

    // Stops observing every source.
    @Override
    public void c() {
        Iterator iterator = this.sources.iterator();

        while (true) {
            while (iterator.hasNext()) {
                Map.Entry<LiveData<?>, LiveDataSource<?>> sourceMap = (Map.Entry) iterator.next();
                LiveDataSource<?> sourceItem = (LiveDataSource) sourceMap.getValue();
                sourceItem.liveData.e(sourceItem);
            }

            return;
        }
    }

    /**
     * Pairs one source with its observer and forwards a value only when the source's v() differs
     * from the last v() seen.
     */
    public static final class LiveDataSource<V> implements Callback7<V> {
        public final LiveData<V> liveData;
        public final Callback7<? super V> observer;
        /**
         * Starts at -1, so the first value is forwarded unless v() also returns -1.
         */
        public int version = -1;

        public LiveDataSource(LiveData<V> liveData, Callback7<? super V> observer) {
            this.liveData = liveData;
            this.observer = observer;
        }

        public final void plugObserver() {
            this.liveData.a(this);
        }

        @Override
        public final void onResult(V success) {
            if (this.version != this.liveData.v()) {
                this.version = this.liveData.v();
                this.observer.onResult(success);
            }

        }
    }
}
