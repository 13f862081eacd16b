package sg.cymeza.voicechat

/** Told when an alert built by CommonAlertBuilder has been dismissed, whatever closed it. */
fun interface AlertHost {
    fun onComplete()
}
