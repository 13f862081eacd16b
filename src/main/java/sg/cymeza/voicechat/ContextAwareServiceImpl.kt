package sg.cymeza.voicechat

import android.content.Context

/** Holds the application's base context for services that need one. */
class ContextAwareServiceImpl(override val context: Context) : ContextAwareService
