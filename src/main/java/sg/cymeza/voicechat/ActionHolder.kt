package sg.cymeza.voicechat

import android.view.View

/** Holds an action's button so the action can be run later as a click on it (LazyInitAction kind 7). */
class ActionHolder(@JvmField val button: View)
