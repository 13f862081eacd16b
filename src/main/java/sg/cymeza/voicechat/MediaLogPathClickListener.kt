/*
 * Preference click action that opens FileExplorerActivity pointed at the medialog folder under
 * NewResourceUtils.basePath(). The intent goes through the host's selectFileLauncher, so any
 * result returns to the host. Nothing happens when the fragment has no activity.
 */
package sg.cymeza.voicechat

import android.content.Intent
import androidx.preference.Preference
import java.io.File
import sg.dalvadex.live.debugtool.view.fileexplorer.FileExplorerActivity
import android.widget.Toast

class MediaLogPathClickListener : Function1<Preference, Unit> {
    @JvmField
    val host: DevOptionsSettings

    constructor(host: DevOptionsSettings) {
        this.host = host
    }

    override operator fun invoke(preference: Preference): Unit {
        val activity = this.host.fragment.getActivity()
        if (activity != null) {
            try {
                val mediaLogDir = File(NewResourceUtils.basePath() + File.separator + "medialog" + File.separator)
                val intent = Intent(activity, FileExplorerActivity::class.java)
                // The extra keys, including the spelling choic_mode, must match the keys
                // FileExplorerActivity reads.
                intent.putExtra("choic_mode", 2)
                intent.putExtra("target_file_path", mediaLogDir.getAbsolutePath())
                this.host.selectFileLauncher.launch(intent)
            }
            catch (ignored: Exception) {
                // Any failure while building or launching the intent shows a short toast instead
                // of propagating.
                ToastUtils.showToastByResId(R.string.a6b, Toast.LENGTH_SHORT)
            }
        }
    }
}
