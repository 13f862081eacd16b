package sg.cymeza.voicechat

/** Logs the heap use of this process to the memory log. */
internal fun logProcessMemory(stage: String) {
    val runtime = Runtime.getRuntime()
    val usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024
    YYLog.error("memory_xlog", stage + " process=" + IntParser.tag + " heapUsed=" + usedKb + "KB max=" + runtime.maxMemory() / 1024 + "KB")
}
