/*
 * Gathers integer SDK settings into one map and flattens it into two parallel int arrays wrapped
 * in a ValuePair. Wrapper configs come first, A/B stat codes are merged over them, and one key is
 * then forced to 0, so on duplicate keys the later write wins. buildSdkParams does not read the
 * two public flags.
 */
package sg.cymeza.voicechat

import com.lorlator.mobile.util.SdkEnvironment
import sg.dalvadex.mediasdk.MediaSdkManager
import sg.dalvadex.mediasdk.util.MediaSDKABConfig

object BeautifySdkParams {

    @JvmField
    var initialized: Boolean = false
    @JvmField
    var enabled: Boolean = false

    @JvmStatic
    fun buildSdkParams(): ValuePair {
        var keys: IntArray
        var values: IntArray
        var index = 0
        keys = IntArray(0)
        values = IntArray(0)
        
        val wrapper = BarcodeUtils.sdkConfigManagerWrapper
        val settingsMap = wrapper.getConfigs()
        
        val config = MediaSDKABConfig.getInstance()
        val statCodes = config.statCodes
        
        // Entries from statCodes replace any wrapper entry with the same key, because putAll
        // overwrites.
        if (statCodes.size > 0) {
            settingsMap.putAll(statCodes)
        }
        
        val beautifyConfig = BarcodeUtils.autoOpenBeautifyConfigWrapper
        YYLog.info(MediaSdkManager.MODULE_TAG, "getCurrentIntegratedLevel=0")
        
        val integratedLevelKey = 4135
        val integratedConfig = BarcodeUtils.autoOpenBeautifyConfigWrapper
        // This is written after the merge, so the key ends up 0 whatever either source held.
        settingsMap[integratedLevelKey] = 0
        
        val abConfig = MediaSDKABConfig.getInstance()
        val intConfigs = abConfig.intConfigs
        
        if (intConfigs != null) {
            val highEndModels = intConfigs["high_end_android_models"] as Int?
            if (highEndModels != null && highEndModels != 0) {
                SdkEnvironment.CONFIG
            }
        }
        
        // An empty map leaves both arrays at length zero, never null.
        if (settingsMap.isNotEmpty()) {
            val entrySet = settingsMap.entries
            val size = settingsMap.size
            
            keys = IntArray(size)
            values = IntArray(size)
            
            // keys[i] and values[i] always come from the same entry, in the map's iteration order.
            for ((key, value) in entrySet) {
                val tempIndex = index++
                keys[tempIndex] = key
                values[tempIndex] = value
            }
        }
        
        return ValuePair(keys, values)
    }
}
