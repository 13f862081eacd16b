/*
 * Static LiveData helpers. Most setters are aliases that differ only in name and argument order
 * and all go through setOrPost. mirror and distinct build derived LiveData.
 */
package sg.cymeza.voicechat;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

/**
 * LiveData helpers. The emit/set/publish forms set the value at once on the main thread and post
 * it from any other thread; emitLater and post always post it.
 */
public final class LiveDataUtils {

    /**
     * The observer is given the mediator it is registered on, so it can act on that mediator when
     * source changes.
     */
    public static final SourceMediatorLiveData mirror(LiveData source) {
        SourceMediatorLiveData sourceLiveData = new SourceMediatorLiveData();
        LiveDataObserver observer = new LiveDataObserver(sourceLiveData);
        sourceLiveData.addSource(source, observer);
        return sourceLiveData;
    }

    public static <T> LiveData<T> distinct(LiveData<T> source) {
        // Emits only when a new value is not equal to the previous one.
        return Transformations.distinctUntilChanged(source);
    }

    public static <T> void emitValue(MutableLiveData<T> liveData, T value) {
        setOrPost(liveData, value);
    }

    public static <T> void emit(MutableLiveData<T> liveData, T value) {
        setOrPost(liveData, value);
    }

    public static <T> void setValue(MutableLiveData<T> liveData, T value) {
        setOrPost(liveData, value);
    }

    public static void setIntValue(MutableLiveData<Integer> liveData, int value) {
        setOrPost(liveData, value);
    }

    public static <T> void setValueSafe(MutableLiveData<T> liveData, T value) {
        setOrPost(liveData, value);
    }

    public static <T> void update(MutableLiveData<T> liveData, T value) {
        setOrPost(liveData, value);
    }

    /**
     * From here on, the value comes first and the LiveData second.
     */
    public static <T> void setValueSafely(T value, MutableLiveData<T> liveData) {
        setOrPost(liveData, value);
    }

    public static <T> void publish(T value, MutableLiveData<T> liveData) {
        setOrPost(liveData, value);
    }

    public static <T> void send(T value, MutableLiveData<T> liveData) {
        setOrPost(liveData, value);
    }

    /**
     * postValue always hands off to the main thread, and several posts made before it runs deliver
     * only the last value.
     */
    public static <T> void emitLater(T value, MutableLiveData<T> liveData) {
        liveData.postValue(value);
    }

    public static <T> void post(T value, MutableLiveData<T> liveData) {
        liveData.postValue(value);
    }

    private static <T> void setOrPost(MutableLiveData<T> liveData, T value) {
        // setValue must run on the main thread, so other threads post instead. On the main thread,
        // observers get the value before this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }
}
