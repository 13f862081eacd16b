package sg.dalvadex.live.debugtool.view.crashcatch

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import sg.cymeza.voicechat.BaseActivity
import sg.dalvadex.live.debugtool.view.crashcatch.support.CrashLogFragment

/**
 * "crash catch test" of the developer settings: a button that throws on the main thread, so that
 * the crash catcher records it, above the list of the crash logs recorded so far.
 */
class CrashCatchMainAct : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val crashButton = Button(this)
        crashButton.text = "crash"
        crashButton.setOnClickListener { throw RuntimeException("crash catch test") }
        root.addView(crashButton)
        val container = FrameLayout(this)
        container.id = View.generateViewId()
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(container.id, CrashLogFragment()).commit()
        }
    }
}
