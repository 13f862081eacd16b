package sg.cymeza.voicechat

/** A screen part that hands its work to a [Controller] bound to it. */
interface ControllerHost {
    /** The controller of one host. */
    class Controller(@JvmField val host: ControllerHost)
}
