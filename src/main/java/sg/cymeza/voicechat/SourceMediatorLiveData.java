package sg.cymeza.voicechat;

import androidx.lifecycle.MediatorLiveData;

/**
 * LiveData that forwards changes from the sources added to it: the app's name for androidx
 * MediatorLiveData, which plugs every source while active and unplugs them when inactive.
 */
public class SourceMediatorLiveData<T> extends MediatorLiveData<T> {
}
