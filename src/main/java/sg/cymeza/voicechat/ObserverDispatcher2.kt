package sg.cymeza.voicechat

import android.app.Activity
import sg.dalvadex.live.widget.clip.PictureClipActivity

/**
 * Observer bodies of the clip screen, by kind. Kind 4 handles the save result: a saved picture
 * returns RESULT_OK, a failed save returns 69 like the other save failures; both close the screen.
 */
class ObserverDispatcher2(private val activity: PictureClipActivity, private val kind: Int) : (Boolean?) -> Unit {

    override fun invoke(saved: Boolean?) {
        if (kind != 4) {
            return
        }
        activity.isSaving = false
        LogFacade.debug(
            "PictureClipActivity",
            "save result: $saved, cost: ${System.currentTimeMillis() - activity.startTime}ms"
        )
        activity.setResult(if (saved == true) Activity.RESULT_OK else 69)
        activity.finish()
    }
}
