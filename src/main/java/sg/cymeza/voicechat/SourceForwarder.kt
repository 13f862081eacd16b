package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref

/** Forwards a source's values to [target], skipping a value equal to the last one forwarded ([last]). */
class SourceForwarder(private val last: Ref.ObjectRef<Any?>, private val target: MutableLiveData<Any?>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (last.element == value && target.value != null) return
        last.element = value
        target.value = value
    }
}
