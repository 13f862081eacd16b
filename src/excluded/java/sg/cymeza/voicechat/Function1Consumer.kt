package sg.cymeza.voicechat

class Function1Consumer(val callback: (Any?) -> Any?) : SuccessListener<Any?> {
    override fun onSuccess(t: Any?) {
        callback(t)
    }
}
