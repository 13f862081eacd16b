package sg.cymeza.voicechat

import rx.functions.Action1

/** Receives the push debug page's notification-permission request result; the page only logs it. */
class NativeCrashChecker : Action1<Boolean> {
    override fun call(granted: Boolean) {
        YYLog.info("PushDebugActivity", "request notification permission, granted=$granted")
    }
}
