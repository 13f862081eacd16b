package sg.cymeza.voicechat;

import androidx.lifecycle.MutableLiveData;

/** Holds a profile owner's live/online state and the job that loads it. */
public final class FlowViewModel extends BaseViewModel {
    public kotlinx.coroutines.Job job = null;

    public final MutableLiveData<OwnerState> state = new MutableLiveData<>();
}
