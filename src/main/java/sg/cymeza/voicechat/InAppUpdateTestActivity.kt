package sg.cymeza.voicechat

import android.os.Bundle
import android.widget.TextView

/**
 * "in app update test" of the developer settings: shows the version that an in-app update would
 * be checked against.
 */
class InAppUpdateTestActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.text = "versionName=${AppInfo2.getVersionName()} versionCode=${AppInfo2.getVersionCode()}"
        setContentView(text)
    }
}
