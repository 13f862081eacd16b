package sg.cymeza.voicechat

/** The audience UI's fade applies the animated value to the components container, as the base fade does. */
typealias AnimationUpdateListener = AlphaAnimationListener
