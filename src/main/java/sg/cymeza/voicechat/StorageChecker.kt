package sg.cymeza.voicechat

import android.os.Environment
import android.os.StatFs

/** Low storage check: the configured free-space limits and whether the prompt was shown this process. */
object StorageChecker {
    /** (min free MB, min free percent) from the low storage config; (0, 0) when unset. */
    private val lowStorageConfig: Lazy<Any?> = lazy(ConfigValueSupplier(3))

    /** Set once the check ran in this process, so it runs at most once per process. */
    @JvmStatic
    var hasShown = false

    @JvmStatic
    fun minThresholdMb(): Int = ((lowStorageConfig.value as Pair<*, *>).first as Number).toInt()

    private fun minPercent(): Int = ((lowStorageConfig.value as Pair<*, *>).second as Number).toInt()

    /** True when the external storage has less free space than the configured MB or percent. */
    @JvmStatic
    fun canShow(): Boolean {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        val freeMb = stat.availableBytes / (1024L * 1024L)
        val total = stat.totalBytes
        val freePercent = if (total > 0) (stat.availableBytes * 100 / total).toInt() else 100
        LogFacade.info("CheckStorageTool", "free=${freeMb}MB percent=$freePercent")
        return freeMb < minThresholdMb() || freePercent < minPercent()
    }
}
