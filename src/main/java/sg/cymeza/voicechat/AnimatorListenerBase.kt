package sg.cymeza.voicechat

/** Animator listener with no-op defaults (the platform's AnimatorListenerAdapter). */
typealias AnimatorListenerBase = android.animation.AnimatorListenerAdapter
