package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

/**
 * Developer options of the debug tools: log upload (the upload screen, or the log directory's "log"
 * file at once), the media log (its switch, its level, and a
 * picker whose chosen files are zipped and shared) and the file sync screen and its auto start.
 */
class DevOptionsSettings(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    /** The page's fragment, whose context the progress dialogs use. */
    @JvmField
    val host: BaseSettingFragment = fragment

    /** The fragment's activity, set in [onSetup]; the zip share starts from it. */
    @JvmField
    var activity: Activity? = null

    /** Opens the file explorer in choice mode; the picked files go to [FileSelectResultHandler]. */
    lateinit var selectFileLauncher: ActivityResultLauncher<Intent>

    private val items: ArrayList<PreferenceEntry> = arrayListOf(
        PreferenceFactory.createListenerPreference("Log file upload", null, LogUploadClickHandler(this)),
        PreferenceFactory.createListenerPreference("Upload the log file", null, LogUploadPreferenceListener(this)),
        ToggleItem("Shut down media log", null).apply {
            onEnabledChange = { FeatureFlags2.shutDownMedialog = it }
            enabledProvider = { FeatureFlags2.shutDownMedialog }
        },
        PreferenceFactory.createPlainPreference("Media log level", null).apply {
            valueProvider = { FeatureFlags2.debugMediaLogLevel.toString() }
            onSuccess = { FeatureFlags2.debugMediaLogLevel = it.trim().toIntOrNull() ?: 0 }
        },
        PreferenceFactory.createListenerPreference("Zip and share media logs", null, MediaLogPathClickListener(this)),
        PreferenceFactory.createListenerPreference("File sync", null, OpenFileSyncClickListener(this)),
        ToggleItem("File sync auto start", null).apply {
            @Suppress("UNCHECKED_CAST")
            onEnabledChange = SettingsActionHandler(1)
            enabledProvider = { FeatureSwitches.enableFileSyncAutoStart }
        },
    )

    /** Runs in the fragment's onCreate, the time a result launcher may be registered. */
    override fun onSetup() {
        activity = fragment.activity
        val resultHandler = FileSelectResultHandler(this)
        selectFileLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            resultHandler.accept(it)
        }
    }

    override fun getTitle(): String = "Dev options"

    override fun getSettingItems(): ArrayList<PreferenceEntry> = items
}
