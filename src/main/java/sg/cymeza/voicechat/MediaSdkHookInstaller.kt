/*
 * Puts app-side implementations into the static hook fields of ResultMapper, giving the media SDK
 * access to country lookup, log flags, stats, analytics, preferences, config, version info, signal
 * strength, uid and proxy details. These hooks take effect only once installSdkHooks has run, and
 * each call replaces all of them with new anonymous objects. Most hooks delegate straight to an
 * app singleton. The proxy hook keeps shared state in ProxyInfoFormatter.currentProxy:
 * isProxyEnabled refreshes that value and the other four proxy getters read it.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import com.yy.sdk.client.PCS_MediaAudioFullLinkEventStat
import com.yy.sdk.client.PCS_MediaAudioFullLinkStat
import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo
import sg.dalvadex.live.manager.setting.SdkConfigManager
import sg.dalvadex.live.room.stat.AudienceLiveStat

object MediaSdkHookInstaller {
    @JvmStatic
    fun installSdkHooks() {
        ResultMapper.networkHooks = object : NetworkHooks {
            // A null country code becomes an empty string, because the hook must return a non-null
            // String.
            override fun getCountry(context: Context): String = CountryCodeUtil.resolveCountryCode(context, true) ?: ""
            override fun isDowngradeEnabled(): Boolean = PerformanceHelper.isDowngradeEnabled()
            override fun ipToInt(address: String): Int {
                var value = 0
                val sanitized = address.removePrefix("/")
                for (part in sanitized.split(".")) {
                    value = (value shl 8) or AppLogger3.parseIntOrDefault(0, part)
                }
                return value
            }

            override fun mapToJson(map: HashMap<*, *>): String = GsonUtils.mapToJson(map)
        }
        ResultMapper.yyDebugWrapper = object : StatusSource {
            override fun isActive(): Boolean = Crypto.enabled
            override fun isLocked(): Boolean = DebugFlags.enabled

            // Returns -1 when media logging is shut down, otherwise the configured debug level as
            // an Int.
            override fun getState(): Int =
                if (FeatureFlags2.shutDownMedialog) -1 else FeatureFlags2.debugMediaLogLevel.toInt()
        }
        // Each playback event maps to one AudienceLiveStat marker: start to received, stop to
        // connected, pause to played, and progress to the redirect count before the first I-frame.
        ResultMapper.cacheA = object : ProgressCallback {
            override fun onStart() {
                AudienceLiveStat.getInstance().markMsReceivedBgCostTime()
            }

            override fun onStop() {
                AudienceLiveStat.getInstance().markMsConnectedBgCostTime()
            }

            override fun onProgress(progress: Int) {
                AudienceLiveStat.getInstance()
                    .markMsRedirectCountBeforeFirstIFrame(progress)
            }

            override fun onPause() {
                AudienceLiveStat.getInstance().markMsPlayedBgCostTime()
            }
        }
        ResultMapper.cacheB = object : AudioFullLinkListener {
            override fun onFullLinkStat(stat: PCS_MediaAudioFullLinkStat) {
                // If the service is unbound or the manager is null, the report ends silently; a
                // RemoteException from the report call is also dropped.
                val svc = try {
                    ServiceGlobals.getSnsManager()
                } catch (_: YYServiceUnboundException) {
                    return
                } ?: return
                try {
                    svc.reportMediaAudio(stat)
                } catch (_: RemoteException) {
                }
            }
            // Uses the same guards as onFullLinkStat, applied to event stats.
            override fun onFullLinkEventStat(stat: PCS_MediaAudioFullLinkEventStat) {
                val svc = try {
                    ServiceGlobals.getSnsManager()
                } catch (_: YYServiceUnboundException) {
                    return
                } ?: return
                try {
                    svc.reportMediaAudioEvent(stat)
                } catch (_: RemoteException) {
                }
            }
        }
        ResultMapper.cacheC = object : HashMapCallback {
            override fun onResult(result: HashMap<*, *>) {
                // The map is passed on under an unchecked cast to Map<String, String>, and no
                // element types are checked here.
                @Suppress("UNCHECKED_CAST")
                AnalyticsHost.reportEventDefer("050101331", result as Map<String, String>)
            }
        }
        // Both values live in the "app_status" preferences, and the context argument is ignored.
        // Missing keys read as an empty string and as -1.
        ResultMapper.cacheD = object : PreferenceAccessor {
            override fun loadString(context: Context): String? =
                PrefsProvider.getPrefs("app_status").getString("key_media_sdk_data_get_set", "")
            // apply writes to disk asynchronously, but a later load in the same process already
            // sees the new value in memory.
            override fun saveString(context: Context, value: String?) =
                PrefsProvider.getPrefs("app_status").edit().putString("key_media_sdk_data_get_set", value).apply()
            override fun loadInt(context: Context): Int =
                PrefsProvider.getPrefs("app_status").getInt("key_media_last_success_strategy", -1)
            override fun saveInt(context: Context, value: Int) =
                PrefsProvider.getPrefs("app_status").edit().putInt("key_media_last_success_strategy", value).apply()
        }
        ResultMapper.globalConfigCallback = object : SdkConfigProvider {
            // Gives the SDK a shallow copy of the config map, so later changes to the manager's
            // map do not show through it.
            override fun getConfigMap(): HashMap<*, *> = HashMap(SdkConfigManager.getInstance().configs)
        }
        ResultMapper.sysInfoCallback = object : AppInfoProvider {
            override fun getVersionName(): String = AppInfo.getVersionName()
            override fun getVersionCode(): Int = AppInfo.getVersionCode()
            override fun isEnabled(): Boolean = BjFlag.isEnabled()
            // disableLog does nothing here.
            override fun disableLog() = Unit
        }
        ResultMapper.settingsManagerWrapper = object : TokenProvider {
            // Each call creates a new AudioConfigHelper.
            override fun provideToken(): AudioConfigHelper = AudioConfigHelper()
        }
        ResultMapper.yyGlobalWrapper = object : NameProvider {
            override fun getName(): String = ServiceGlobals.getLinkdFinalAddress()
        }
        ResultMapper.linkInfoCallback = object : SignalStrengthProvider {
            override fun getSignalStrength(): Int = NetworkCapabilityListener.signalStrength
        }
        ResultMapper.cacheR = object : IntProvider {
            override fun getValue(): Int = UserInfoHelper.SafeUserInfo.getUidOrZero()
        }
        // No members are overridden, so only CaptureMarker's defaults apply.
        ResultMapper.cacheS = object : CaptureMarker {}
        ResultMapper.proxyInfoHelperWrapper = object : ProxyInfoHelper {
            // Refreshes currentProxy from the app config and reports whether a usable proxy is
            // set; the earlier value is kept only to log a change.
            override fun isProxyEnabled(): Boolean {
                val old = ProxyInfoFormatter.currentProxy
                // Cleared first, so if the service is unbound, no proxy is left in place rather
                // than the stale one, and the catch below only logs.
                ProxyInfoFormatter.currentProxy = null
                try {
                    val config = AppInitChecker.getConfig()
                    var p: ProxyInfo? = null
                    if (config != null) {
                        try {
                            p = config.proxyInfo
                        } catch (_: RemoteException) {}
                    }
                    ProxyInfoFormatter.currentProxy = p
                } catch (e: YYServiceUnboundException) {
                    val prefix = ProxyInfoFormatter.PROXY_TAG
                    Logger2.warn(prefix, "get proxy info failed", e)
                }
                // Compares by identity, so a new ProxyInfo with equal fields is still logged as a
                // change.
                if (old !== ProxyInfoFormatter.currentProxy) {
                    val prefix = ProxyInfoFormatter.PROXY_TAG
                    val oldInfo = ProxyInfoFormatter.describeProxy(old)
                    val newInfo = ProxyInfoFormatter.describeProxy(ProxyInfoFormatter.currentProxy)
                    val finalMessage = "refreshProxyInfo changed, old=$oldInfo new=$newInfo"
                    Logger2.info(prefix, finalMessage)
                }
                val cur = ProxyInfoFormatter.currentProxy
                // A proxy whose ip is 0 counts as none, so a config returning proxyIp 0 makes this
                // return false.
                val hasProxy = cur != null && cur.getProxyIp() != 0
                if (hasProxy) {
                    val sb = StringBuilder("refreshProxyInfo use proxy ip:")
                    val pr = ProxyInfoFormatter.currentProxy
                    GiftLogger.appendProxyIp(sb, pr?.getProxyIp() ?: 0, ProxyInfoFormatter.PROXY_TAG)
                }
                return hasProxy
            }
            // These getters read whatever the last isProxyEnabled call cached; with no proxy they
            // return 0 or null.
            override fun getProxyIp(): Int = ProxyInfoFormatter.currentProxy?.proxyIp ?: 0
            override fun getUserName(): String? = ProxyInfoFormatter.currentProxy?.userName
            override fun getProxyPort(): Short = ProxyInfoFormatter.currentProxy?.proxyPort ?: 0
            override fun getPassword(): String? = ProxyInfoFormatter.currentProxy?.password
        }
    }
}
