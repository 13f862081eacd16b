/*
 * Fills a debug screen with one row per identity, build, network, locale and device value, then
 * makes each row's value copyable. onCreate does all the work in one pass: it looks up each
 * SimpleSettingItemView by id and writes its right-hand text through the setItemText extension.
 * Lookups that can throw are wrapped, so a failing row stays blank instead of aborting the rest of
 * the screen. The HarmonyOS row reads two lazily filled static fields on PhoneUtils, so the
 * reflection behind them runs at most once per process.
 */
package sg.dalvadex.live.debugtool.view

import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.yy.iheima.util.EnvUtil
import com.yy.iheima.widget.SimpleSettingItemView
import sg.cymeza.voicechat.AdvertisingIdHolder
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppInfo2
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.BlastGiftHelper
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.CountryCodeUtil
import sg.cymeza.voicechat.CopyTextClickListener2
import sg.cymeza.voicechat.HookVersionInfoUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginUtils
import sg.cymeza.voicechat.PhoneUtils
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.debug.R

class DeviceInfoActivity : CompatBaseActivity<Any>() {

    companion object {
        const val NO_FLAGS = 0

        /**
         * Writes straight to the row's right-hand TextView; a null value shows as empty text, so
         * callers may pass nullable lookups without checking.
         */
        @JvmStatic
        fun SimpleSettingItemView.setItemText(text: String?) {
            rightText.text = text
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.r6)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar)!!)

        // Prints the uid twice: as stored, then masked to its low 32 bits as a Long. For an Int
        // uid of -1 this reads "-1 / 4294967295", showing the unsigned form of a negative id.
        findViewById<SimpleSettingItemView>(R.id.view_uid)!!.setItemText("${UserInfoHelper.safeUserInfo.getUidOrZero()} / ${UserInfoHelper.safeUserInfo.getUidOrZero().toLong().and(0xFFFFFFFFL)}")
        try {
            findViewById<SimpleSettingItemView>(R.id.view_bigo_id)!!.setItemText(UserInfoHelper.getUserDisplayId())
        } catch (e: Exception) {
        }
        findViewById<SimpleSettingItemView>(R.id.view_client_version_name)!!
            .setItemText(if (HookVersionInfoUtils.versionNameHooked) "Hooked-" + AppInfo2.getVersionName() else AppInfo2.getVersionName())
        findViewById<SimpleSettingItemView>(R.id.view_client_version_code)!!
            .setItemText("${if (HookVersionInfoUtils.versionCodeHooked) "Hooked-" else ""}${AppInfo2.getVersionCode()}")
        findViewById<SimpleSettingItemView>(R.id.view_client_channel)!!
            .setItemText(if (HookVersionInfoUtils.channelHooked) "Hooked-" + AppInfo2.getChannel() else AppInfo2.getChannel())
        findViewById<SimpleSettingItemView>(R.id.view_client_ip)!!.setItemText(BlastGiftHelper.intToIpString(UserInfoHelper.getLoginState()))
        findViewById<SimpleSettingItemView>(R.id.view_env)!!.setItemText(EnvUtil.getEnvName())
        // The outer catch also covers the view lookup and getConfig, so any failure here leaves
        // the location row unset and later rows still fill.
        try {
            val locationView = findViewById<SimpleSettingItemView>(R.id.view_location)!!
            val config = ServiceGlobals.getConfig()
            // A RemoteException from reading the location maps to null, which setItemText shows as
            // empty text.
            val location = try {
                config?.location
            } catch (e: RemoteException) {
                null
            }
            locationView.setItemText(location)
        } catch (e: Exception) {
        }
        findViewById<SimpleSettingItemView>(R.id.view_country)!!.setItemText(CountryCodeUtil.resolveCountryCode(AppContext2.getContext(), true))
        findViewById<SimpleSettingItemView>(R.id.view_real_country)!!
            .setItemText(CountryCodeUtil.getCountryCodeForUse(AppContext2.getContext()))
        findViewById<SimpleSettingItemView>(R.id.view_linkd_ip)!!.setItemText(ServiceGlobals.getServiceStringOrEmpty())
        findViewById<SimpleSettingItemView>(R.id.view_system)!!.setItemText(Build.VERSION.RELEASE)
        findViewById<SimpleSettingItemView>(R.id.view_manufacturer)!!.setItemText(Build.MANUFACTURER)
        findViewById<SimpleSettingItemView>(R.id.view_brand)!!.setItemText(Build.BRAND)
        findViewById<SimpleSettingItemView>(R.id.view_model)!!.setItemText(Build.MODEL)
        findViewById<SimpleSettingItemView>(R.id.view_ratio)!!
            .setItemText("${AppUtils4.getDisplayMetrics2().widthPixels}*${AppUtils4.getDisplayMetrics2().heightPixels}")
        findViewById<SimpleSettingItemView>(R.id.view_hdid)!!
            .setItemText(LoginUtils.getPermissionFlags(AppContext2.getContext()))
        // Unlike the other guarded rows, a failure here is logged before the remaining rows are
        // filled.
        try {
            findViewById<SimpleSettingItemView>(R.id.view_android_id)!!
                .setItemText(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        } catch (e: Exception) {
            LogFacade.error("DeviceInfoActivity", "get android id error", e)
        }
        findViewById<SimpleSettingItemView>(R.id.view_advertising_id)!!.setItemText(AdvertisingIdHolder.advertisingId)
        findViewById<SimpleSettingItemView>(R.id.view_device_id)!!.setItemText(UserInfoHelper.safeUserInfo.getUserDisplayIdSafe())

        // HarmonyOS detection results are cached on PhoneUtils after the first lookup
        val harmonyView = findViewById<SimpleSettingItemView>(R.id.view_harmony)!!
        if (PhoneUtils.isHarmony == null) {
            // Any Throwable, including the class not existing on this device, caches false. Later
            // visits then skip the reflective lookup.
            PhoneUtils.isHarmony = try {
                val buildEx = Class.forName("com.huawei.system.BuildEx")
                "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx).toString(), ignoreCase = true)
            } catch (e: Throwable) {
                false
            }
        }
        val harmony: Boolean = PhoneUtils.isHarmony
        if (PhoneUtils.harmonyVersion == null) {
            // Defaults to an empty string and is stored even when the property is missing or
            // reflection fails. That makes harmonyVersion non-null, so the lookup is not retried.
            var version = ""
            try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val value = systemProperties.getDeclaredMethod("get", String::class.java)
                    .invoke(systemProperties, "hw_sc.build.platform.version") as String?
                if (!TextUtils.isEmpty(value)) {
                    version = value!!
                }
            } catch (e: Throwable) {
            }
            PhoneUtils.harmonyVersion = version
        }
        // Combines both cached values into one row, for example "true" followed by the version, or
        // "false" with an empty version.
        harmonyView.setItemText("$harmony ${PhoneUtils.harmonyVersion}")

        val contentView = findViewById<ViewGroup>(R.id.content_root)!!
        // Only direct children of content_root are checked. An item nested inside another group
        // gets no copy listener.
        for (i in 0 until contentView.childCount) {
            val child = contentView.getChildAt(i)
            if (child is SimpleSettingItemView) {
                child.rightText.setOnClickListener(CopyTextClickListener2(this, child))
            }
        }
    }
}
