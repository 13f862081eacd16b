package sg.cymeza.voicechat

/** How the APM dumps and reports an ANR. */
class AnrDumpConfig(
    val enabled: Boolean,
    val dumpAllowed: Boolean,
    val checkProcessOnAnr: Boolean,
    val checkAnrFileOnStart: Boolean,
    val dumpTraceMode: Int,
    val getBlockInfo: Boolean,
    val reportBeforeDump: Boolean,
    val maxStackDepth: Int,
)
