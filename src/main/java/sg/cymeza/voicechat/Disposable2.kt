package sg.cymeza.voicechat

/** A release handle that also tells whether it has already been released. */
interface Disposable2 : Disposable {
    val disposed: Boolean
}
