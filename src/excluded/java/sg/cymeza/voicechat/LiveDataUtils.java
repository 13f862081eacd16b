package sg.cymeza.voicechat;

import androidx.lifecycle.LiveData;

public final class LiveDataUtils {

    public static final SourceMediatorLiveData mirror(LiveData source) {
        SourceMediatorLiveData sourceLiveData = new SourceMediatorLiveData();
        LiveDataObserver observer = new LiveDataObserver(sourceLiveData);
        sourceLiveData.addSource(source, observer);
        return sourceLiveData;
    }
}
