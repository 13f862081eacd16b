package sg.cymeza.voicechat

import androidx.fragment.app.Fragment

/** A fragment that hands its work to a [Delegate] bound to it. */
open class HostFragment : Fragment() {

    /** Delegate bound to its host fragment. */
    class Delegate(val host: HostFragment)
}
