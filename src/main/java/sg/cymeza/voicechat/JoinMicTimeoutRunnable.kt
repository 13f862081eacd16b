package sg.cymeza.voicechat

import sg.dalvadex.live.component.ShitThingComponent

/** The 20 s join-mic window of ShitThingComponent ending; its action beyond the log was lost with its call site. */
class JoinMicTimeoutRunnable(private val component: ShitThingComponent, private val kind: Int) : Runnable {
    override fun run() {
        LogFacade.v(component.logTag, "join mic timeout: kind=$kind selfUid=${getSelfUid()}")
    }
}
