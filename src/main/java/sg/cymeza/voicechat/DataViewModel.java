/*
 * View model with one untyped LiveData state, passed once to EncoderUtilsKt.distinct when the
 * model is created.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.MutableLiveData;

public final class DataViewModel extends BaseViewModel {

    public final MutableLiveData state = new MutableLiveData<>();

    public DataViewModel() {
        EncoderUtilsKt.distinct(state);
    }
}
