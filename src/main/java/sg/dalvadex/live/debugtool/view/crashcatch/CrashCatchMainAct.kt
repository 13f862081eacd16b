package sg.dalvadex.live.debugtool.view.crashcatch

import android.os.Bundle
import android.widget.Button
import sg.cymeza.voicechat.BaseActivity

/**
 * "crash catch test" of the developer settings: a button that throws on the main thread, so that
 * the crash catcher records the crash (the debug tools' "Crash logs" list it).
 */
class CrashCatchMainAct : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val crashButton = Button(this)
        crashButton.text = "crash"
        crashButton.setOnClickListener { throw RuntimeException("crash catch test") }
        setContentView(crashButton)
    }
}
