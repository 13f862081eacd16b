/*
 * Extends MediaControl with a dismiss call and LiveData of Boolean-String pairs.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.LiveData;

import kotlin.Pair;

public interface LoadingStateSource extends MediaControl {
    void dismissLoading();

    LiveData<Pair<Boolean, String>> getResultLiveData();
}
