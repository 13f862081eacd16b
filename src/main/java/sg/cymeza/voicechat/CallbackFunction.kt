package sg.cymeza.voicechat

/** A one-argument callback that a dispatcher invokes with each value it receives. */
interface CallbackFunction : (Any?) -> Unit
