package sg.cymeza.voicechat

/** Debug statistics of the SVGA player, created only when its config is debuggable; nothing in this tree reads it yet. */
class DebugStatsCollector
