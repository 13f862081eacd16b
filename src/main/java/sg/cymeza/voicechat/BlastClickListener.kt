package sg.cymeza.voicechat

import android.text.TextUtils
import android.view.View

/** A tap on the blast gift card opens the blast's reward page, when it has one. */
class BlastClickListener(
    private val holder: BlastGiftDisplayHolder,
    private val entity: BlastEntity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val url = entity.rewardUrl
        if (TextUtils.isEmpty(url)) return
        LogFacade.info(holder.TAG, "blast click reward=${entity.rewardName}")
        DeepLinkLauncher.show3(null, url, holder.owner.getActivity())
    }
}
