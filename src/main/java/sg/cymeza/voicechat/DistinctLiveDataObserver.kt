package sg.cymeza.voicechat

// Only passes on values that differ from the current one.
class DistinctLiveDataObserver(val result: SourceMediatorLiveData<Any>, val comparer: (new: Any, old: Any) -> Boolean ) : Callback7<Any?> {

    override fun onResult(item: Any?) {
        if (item != null) {
            val old = result.value
            // comparer returns true when the two values count as equal. Null items are never set,
            // and any item is set while the result has no value.
            if (old == null || !comparer.invoke(item, old)) {
                result.setValue(item)
            }
        }
    }

}
