/*
 * Hosts the debug tools screen: it shows the layout and toolbar, puts a DebugToolsSettingFragment
 * into the container, and then closes itself at once when a monkey run is detected.
 */
package sg.dalvadex.live.debugtool.setting.view

import android.app.ActivityManager
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.svcapi.util.SystemProperty

class DebugToolsSettingActivity : CompatBaseActivity<AlbumTabPresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar)!!)
        settingCallback = NoOpSettingCallback()

        val fm = supportFragmentManager
        fm.beginTransaction().let {
            it.replace(com.appsflyer.R.id.container, DebugToolsSettingFragment(), null)
            it.commit()
        }
        // Debug tools are closed right away while a monkey test is running.
        if (!ActivityManager.isUserAMonkey()) {
            val monkeyProperty = try {
                SystemProperty.get("debug.bigolive.monkey")
            } catch (e: SystemProperty.NoSuchPropertyException) {
                null
            }
            if (TextUtils.isEmpty(monkeyProperty) || !java.lang.Boolean.parseBoolean(monkeyProperty)) {
                return
            }
        }
        finish()
    }

    class NoOpSettingCallback : AlbumTabPresenter
}
