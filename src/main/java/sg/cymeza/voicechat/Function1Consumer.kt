/*
 * Adapts a Kotlin single-argument function into a Play services task success listener.
 */
package sg.cymeza.voicechat

class Function1Consumer(val callback: (Any?) -> Any?) : com.google.android.gms.tasks.OnSuccessListener<Any?> {
    override fun onSuccess(t: Any?) {
        callback(t)
    }
}
