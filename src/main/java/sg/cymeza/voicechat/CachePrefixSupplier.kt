/*
 * Yields "ui" when NetworkInfoHelper.isWithoutColon accepts the process name, otherwise
 * NetworkInfoHelper.afterLastColon of it.
 */
package sg.cymeza.voicechat

/**
 * 返回缓存文件名前缀中的进程名部分。
 */
fun cachePrefixSupplier(): String {
    val pn = ProcessNameHelper.getProcessName()
    return if (NetworkInfoHelper.isWithoutColon(pn)) {
        "ui"
    } else {
        val short = NetworkInfoHelper.afterLastColon(pn)
        short
    }
}
