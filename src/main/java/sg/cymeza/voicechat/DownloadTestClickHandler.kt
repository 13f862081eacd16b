/*
 * Preference click handler that builds a short-video download request for a fixed URL and submits
 * it to the Nerv client. It then starts the task, with DevSettingsPage.NervTaskLogger as the
 * listener.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.cymeza.voicechat.titan.nerv.task.DownloadType
import sg.cymeza.voicechat.titan.nerv.task.TaskImpl

internal class DownloadTestClickHandler : Function1<Preference, Unit> {

  override fun invoke(it: Preference) {
      val builder =  DownloadRequest3.Builder()
        // Only url names the source; mediaUrl stays null.
        builder.mediaUrl = null
        builder.type = DownloadType.SHORT_VIDEO
        builder.url = "http://media.example/asia_live/7h2/M0A/BF/7E/8fobAF1uamSEd8_uAAAAAAymuFc121.mp4?crc=1838715938&type=5&i=00e8e3d1000454&crc1=2737191611"

        // The submitted task is cast to TaskImpl in order to start it, so any other task type
        // would throw ClassCastException.
        builder.listener = DevSettingsPage.NervTaskLogger()
        (TitanSdkHost.Holder.instance.nervClient.submitTask(builder.build()) as TaskImpl).start()
    }
}
