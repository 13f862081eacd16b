package sg.cymeza.voicechat

/** The LiveData of a liveData {} builder (androidx CoroutineLiveData): losing its last observer cancels the builder's running job. */
class CancellableTask<T> : SourceMediatorLiveData<T>() {

    var delegate: LiveDataBuilder<T>? = null

    override fun onInactive() {
        super.onInactive()
        delegate?.let { task ->
            task.job?.cancel(null)
            task.job = null
        }
    }
}
