package sg.cymeza.voicechat

/** A router target that performs its own jump instead of having the router start the intent. */
interface IRouterJumper {
    fun jump()
}
