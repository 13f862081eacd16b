/*
 * Collection of static helpers: a rounded linear-gradient builder, version bookkeeping, a version
 * lookup and an audio player factory. versionCode and versionName cache the values saved in the
 * HamoPreference store. saveVersion writes to both the store and the cache, and
 * checkVersionChanged fills the cache from the store on first use before comparing.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.text.TextUtils
import android.util.Pair
import sg.evreria.live.audio.player.OriginalAudioPlayer

object VersionChecker2 {

    /**
     * -1 means nothing has been loaded yet or nothing is stored. Together with an empty
     * versionName, it marks a first run.
     */
    @JvmField
    var versionCode = -1

    @JvmField
    var versionName: String = ""

    /** 创建渐变背景 */
    @JvmStatic
    fun createGradientBackground(startColor: Int, endColor: Int, radius: Float, orientation: GradientDrawable.Orientation): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.colors = intArrayOf(startColor, endColor)
        gradientDrawable.orientation = orientation
        // All eight corner radii (x and y of each corner) take the same radius.
        gradientDrawable.cornerRadii = FloatArray(8) { radius }
        return gradientDrawable
    }

    @JvmStatic
    fun saveVersion(curVersionCode: Int, context: Context, curVersionName: String) {
        val preferenceEditor = MMKVFactory.getSharedPreferences("HamoPreference").edit()
        preferenceEditor.putInt("PREF_KEY_VERSION_NO", curVersionCode)
        preferenceEditor.putString("PREF_KEY_VERSION_NAME", curVersionName)
        preferenceEditor.apply()
        versionCode = curVersionCode
        versionName = curVersionName
    }

    @JvmStatic
    fun checkVersionChanged(curVersionCode: Int, context: Context, curVersionName: String): Pair<Boolean, Boolean>  {
        if (versionCode == -1 || TextUtils.isEmpty(versionName)) {
            versionCode = MMKVFactory.getSharedPreferences("HamoPreference")
                .getInt("PREF_KEY_VERSION_NO", -1)
            val findBugString =
                MMKVFactory.getSharedPreferences("HamoPreference")
                    .getString("PREF_KEY_VERSION_NAME", "")
            versionName = findBugString ?: ""
        }
        // first is true unless a stored version exists and matches both current values. second is
        // true only when nothing was stored. For example, stored 5 and "1.2" against current 6 and
        // "1.3" gives (true, false), and an empty store gives (true, true).
        val cond = versionCode != -1 && versionName!=""
        return Pair(
            !(cond && versionCode == curVersionCode && curVersionName == versionName),
            versionCode == -1 && versionName == ""
        )
    }

    @JvmStatic
    fun getVersionInfo(context: Context): Pair<Int, String> {
        // These locals shadow the cached fields, so this lookup never changes them.
        var versionCode = -1
        var versionName: String? = ""
        try {
            versionCode = NetworkInfoHelper.getVersionCode(context)
            versionName = NetworkInfoHelper.cachedValue
            // A missing cached name is read from the package info and then cached, and a failure
            // there yields "unknown". A failure in the outer block yields an empty name, and
            // versionCode stays -1 if getVersionCode threw.
            if (versionName == null) {
                try {
                    versionName =
                        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS).versionName
                    NetworkInfoHelper.cachedValue = versionName
                } catch (e: Exception) {
                    versionName = "unknown"
                }
            }
        } catch (e: Exception) {
            DeviceIdStore.logWarn("HamoStatisSDK", "sendInstallationReportIfNotYet exception :$e")
            versionName = ""
        }
        return Pair(versionCode, versionName ?: "")
    }

    @JvmStatic
    fun createAudioPlayer(activity: BaseActivity, looping: Boolean): PlayerController {
        val audioPlayer = OriginalAudioPlayer()
        audioPlayer.context = activity
        audioPlayer.looping = looping
        // From here on, the player observes the activity's lifecycle.
        activity.lifecycle.addObserver(audioPlayer)
        audioPlayer.streamType = AudioManager.STREAM_MUSIC
        return audioPlayer
    }

}
