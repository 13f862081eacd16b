package sg.cymeza.voicechat

/** An event that carries nothing: posting it only tells observers that something happened. */
object EmptyEvent
