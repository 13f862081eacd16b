/*
 * Sets up a list screen: onCreate inflates the layout and sets the title from the activity label.
 * When the intent carries is_live_setting_push as true, it sets the title from a fixed string
 * instead. It then gives the list a SafeLinearLayoutManager.
 */
package sg.dalvadex.live.push.pushsetting

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout
import sg.dalvadex.live.widget.SafeLinearLayoutManager

open class PushSettingActivity : CompatBaseActivity<AlbumTabPresenter>() {

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ol)
        setTitleFromActivityLabel()

        val isLiveSettingPush = getIntent().getBooleanExtra("is_live_setting_push", false)
        if (isLiveSettingPush) {
            setTitle(R.string.a2w)
        }

        val recyclerView = findViewById<RecyclerView>(R.id.setting_list)
        // The !! throws if the layout has no view with the setting_list id.
        recyclerView!!.setLayoutManager(SafeLinearLayoutManager(this))

        val refreshLayout = findViewById<MaterialRefreshLayout>(R.id.refresh)

        if (getIntent() != null) {
            getIntent().hasCategory("android.intent.category.NOTIFICATION_PREFERENCES")
        }

        LogFacade.info("LoginStateCheck", "to visitor model")
        LoginStateManager.SingletonHolder.instance.isVisitor()
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    final override fun onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_OK with an empty Intent on back.
        setResult(RESULT_OK, Intent())
        super.onBackPressed()
    }
}
