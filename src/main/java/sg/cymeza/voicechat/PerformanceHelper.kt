/*
 * Judges how weak the device is and how far the app should scale back. isWeakDevice reads a judge
 * mode and a JSON config from the "app_status" MMKV store, weighs total RAM, the VM heap limit, a
 * model list and the last memory crash time, and records memoryLevel. getMemoryLevel instead
 * follows a stored user option, and only while downgrade is on. Most other switches are lazies
 * fixed on first read, and onScrollStateChanged pauses Fresco during scrolling when that switch is
 * on.
 */
package sg.cymeza.voicechat

import android.os.Build
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import org.json.JSONObject
import sg.dalvadex.live.abconfig.RotyLiveSettings

object PerformanceHelper {

    @JvmField
    val lazyRamCheck: Lazy<Long> = lazy {
        // 0 when no memory crash time was ever stored.
        MMKVFactory.getPrefs("app_status").getLong("key_has_memory_crash_time", 0L)
    }
    @JvmField
    val initialMode = DeviceCpuInfo.getCpuCount()

    @JvmField
    val totalRam: Lazy<Long> = lazy {
        // getMemoryInfo fills info only if the service cast succeeds; otherwise totalMem keeps its
        // initial value.
        val info = android.app.ActivityManager.MemoryInfo()
        (AppContextHolder.getContext().getSystemService(android.content.Context.ACTIVITY_SERVICE) as? android.app.ActivityManager)?.getMemoryInfo(info)
        info.totalMem
    }

    @JvmField
    val cpuMaxFreq: Lazy<Int> = lazy { DeviceCpuInfo.getMaxFreqMhz() }

    /**
     * getMemoryLevel gives -1 when downgrade is off, so degraded mode needs downgrade on.
     */
    @JvmStatic
    fun isDegradedMode(): Boolean = (getMemoryLevel() == 1 || getMemoryLevel() == 2)

    @JvmField
    val mModel: String = Build.MODEL
    @JvmField
    val lazyRamTier: Lazy<Long> = lazy { DeviceUtils.getTotalMemoryMb() }

    /**
     * Written by isWeakDevice under judge mode 1; getMemoryLevel does not read it.
     */
    @JvmField
    var memoryLevel = 2

    /** The two H265 switches read by AudioConfigHelper; off until set. */
    @JvmField
    var h265FirstFlag = false
    @JvmField
    var h265SecondFlag = false

    /**
     * 弱机标记
     */
    @JvmStatic
    fun isWeakDevice(): Boolean {
        // The judge mode is read once, defaulting to 1, then kept in cachedJudgeResult.
        cachedJudgeResult ?: run { cachedJudgeResult = MMKVFactory.getPrefs("app_status").getInt("key_WEAK_DEVICE_JUDGE_CONDITION", 1) }
        if (cachedJudgeResult == 1) {
            val config = loadConfig()
            // With the default ramThreshold of 1.0 the cut is 2048; with 1.5 it is 3072, so a
            // value of 3000 counts as under.
            val isRamLess2Gb = ((lazyRamTier.value as Number).toLong() < 2048 * config.ramThreshold)
            // A case-sensitive substring match against the comma-joined list.
            val isDarkDevice = config.darkDeviceList.contains(mModel, false)
            // With oomThreshold 1.0, a crash 30 whole hours ago passes (30 > 24) and one 10 hours
            // ago does not.
            val ramCheck = (lazyRamCheck.value as Number).toLong() == 0L ||
                    (System.currentTimeMillis() - (lazyRamCheck.value as Number).toLong()) / 1000 / 60 / 60 > 24 * config.oomThreshold
            val ramSize = (Runtime.getRuntime().maxMemory() / 1024 / 1024).toInt()
            // Example: a 384 MB heap, 3072 MB RAM, an unlisted model and no stored crash give
            // level 1. A heap above 512 gives 2, and a heap of 256 or less gives 0.
            memoryLevel = if (ramSize > 256 && !isRamLess2Gb && !isDarkDevice) {
                if (ramSize > 512) 2 else if (ramCheck) 1 else 0
            } else {
                0
            }
            LogHelper.logInt("getMemoryLevel=", memoryLevel, "PerformanceHelper")
            return memoryLevel == 0
        }
        // Any judge mode other than 1 defers to DeviceCpuInfo.isLowRam().
        return DeviceCpuInfo.isLowRam()
    }

    /**
     * 判断当前设备是否为P1弱机
     * 1. 当前设备为弱机
     * 2. 需打开弱机开关
     */
    @JvmStatic
    fun isP1WeakDeviceAdapt(): Boolean {
        return isWeakDevice() && MMKVFactory.getPrefs("app_status").getInt("key_p1_weak_device_adapt_config", 0) == 1
    }

    @JvmField
    var cachedJudgeResult: Int? = null



    @JvmStatic
    fun onScrollStateChanged(newState: Int) {
        RxErrorLogger.logValue("pauseImageLoadIfScrolling state=", newState, "PerformanceHelper")
        // The switch is resolved on the first scroll event and then fixed.
        if (!scrollPauseEnabled.value) {
            return
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            YYLog.info("PerformanceHelper", "Fresco.getImagePipeline().resume()")
            // The paused flag is cleared and every deferred request goes on.
            Fresco.getImagePipeline().resume()
        } else {
            YYLog.info("PerformanceHelper", "Fresco.getImagePipeline().pause()")
            Fresco.getImagePipeline().pause()
        }
    }

    @JvmField
    val scrollPauseEnabled: Lazy<Boolean> = lazy {
        // The dev switch alone is enough; isWeakDevice is evaluated only when the remote option is on.
        FeatureSwitches.stopLoadingImageWhenScrollDev ||
                RotyLiveSettings.isStopLoadImageScrollOptEnable() && isWeakDevice()
    }

    @JvmField
    val downgradeEnabled = lazy(StartupTaskFunction(7))

    @JvmField
    val weakDeviceEnabled = lazy(DeviceInitTask(5))

    /** Room events delivered per loop; a zero or negative setting falls back to 6. */
    @JvmField
    val maxEventsPerLoop: Lazy<Int> = lazy {
        var perLoop = RotyLiveSettings.distributeEventNumPerLoop()
        if (perLoop <= 0) {
            perLoop = 6
        }
        YYLog.info("PerformanceHelper", "distributeEventNumPerLoop:$perLoop")
        perLoop
    }

    @JvmStatic
    fun isLoadOnDemandEnabled(): Boolean = RotyLiveSettings.loadLiveBizModuleOnDemand()

    @JvmStatic
    fun isWeak(): Boolean = isWeakDevice()

    @JvmStatic
    fun isBlackListDevice(): Boolean = isDarkDevice()

    @JvmStatic
    fun isDowngradeEnabled(): Boolean = downgradeEnabled.value as Boolean

    @JvmStatic
    fun isDarkDevice(): Boolean {
        val config = loadConfig()
        return config.darkDeviceList.contains(mModel, ignoreCase = false)
    }

    /**
     * Short-circuits, so the weak-device lazy is evaluated only when downgrade is off.
     */
    @JvmStatic
    fun isPerformanceLimited(): Boolean = isDowngradeEnabled() || weakDeviceEnabled.value as Boolean

    @JvmStatic
    fun getMemoryLevel(): Int {
        // storedLevel keeps its startup value, so while downgrade is off this reset of the stored
        // option runs on every call.
        if (!isDowngradeEnabled() && storedLevel != -1) {
            SettingsStore.lowEndDeviceUserOption = -1
        }
        return if (isDowngradeEnabled()) {
            if (storedLevel == -1) {
                2  // 默认取模式2
            } else {
                storedLevel
            }
        } else {
            -1 // 不混沌降级
        }
    }

    /**
     * Read once when the object initialises; -1 makes getMemoryLevel use level 2.
     */
    @JvmField
    val storedLevel = SettingsStore.lowEndDeviceUserOption

    /** The live jank optimisation is fixed on; the log shows it every time it is read first. */
    @JvmField
    val fallbackEnabled: Lazy<Boolean> = lazy {
        YYLog.info("PerformanceHelper", "liveJankOptimizeEnable:" + true)
        true
    }

    /** Delay in ms before the live biz modules are built on demand. */
    @JvmField
    val imageDownsampleEnabled: Lazy<Int> = lazy { RotyLiveSettings.loadBizModuleOnDemandDelay() }

    @JvmField
    var cachedConfig: WeakDeviceConfig? = null

    @JvmStatic
    fun loadConfig(): WeakDeviceConfig {
        // Only a non-empty stored config is cached; an empty one returns fresh defaults and is
        // read again on the next call.
        if (cachedConfig != null) return cachedConfig!!

        val prefs = MMKVFactory.getPrefs("app_status")
        val configJson = prefs.getString("key_weak_device_config", "")

        if (TextUtils.isEmpty(configJson)) {
            return WeakDeviceConfig()
        }

        val config = WeakDeviceConfig()
        // Missing keys keep their defaults, and invalid JSON still caches an all-default config.
        try {
            val jsonObject = JSONObject(configJson)
            if (jsonObject.has("ram_2g_float")) {
                config.ramThreshold = jsonObject.optDouble("ram_2g_float")
            }
            if (jsonObject.has("oom_24_float")) {
                config.oomThreshold = jsonObject.optDouble("oom_24_float")
            }
            if (jsonObject.has("dark_devices")) {
                config.darkDeviceList = jsonObject.optString("dark_devices")
            }
        } catch (ignored: Exception) {
            // Use default values
        }
        cachedConfig = config
        return config
    }

    class WeakDeviceConfig {
        var ramThreshold: Double = 1.0
        var oomThreshold: Double = 1.0
        var darkDeviceList: String = "SM-J250F,SM-J250M,SM-J260F,SM-N910C,SM-G532G,SM-N9005," +
                "SM-G532F,TRT-L21A,GT-I9060I"
    }
}
