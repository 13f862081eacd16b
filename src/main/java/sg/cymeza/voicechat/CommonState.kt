package sg.cymeza.voicechat

/** Whether a screen part's loading indicator shows. */
sealed class CommonState {
    object Visible : CommonState()
    object Gone : CommonState()
}
