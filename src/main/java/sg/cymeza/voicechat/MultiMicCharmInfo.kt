package sg.cymeza.voicechat

/** The charm display mode of a multi-mic room (1 none, 2 PK charms) and the charm shown for each seated uid. */
data class MultiMicCharmInfo(val type: Int, val charms: Map<Int, SeatRequestCallback>)
