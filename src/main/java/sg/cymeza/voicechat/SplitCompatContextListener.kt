package sg.cymeza.voicechat

import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompat

/** Installs the downloaded splits into a context: a plain context on destroy, an Activity on create. */
class SplitCompatContextListener : ContextLifecycleListener {

  override fun onContextDestroyed(context: Context) {
    SplitCompat.install(context)
  }

  override fun onContextCreated(context: Context) {
    SplitCompat.installActivity(context)
  }

}
