/*
 * Binds a chat message row showing an avatar, a nickname and an image. An animation URL is shown
 * only the first time a message is bound, and later binds fall back to the static message image.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.facebook.drawee.drawable.ScalingUtils
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.live.image.YYNormalImageView

class EmojiImageViewHolder(itemView: View) : BaseRoomViewHolder(itemView) {

    // Reuses the view cache of the base holder before falling back to findViewById
    @JvmField
    val image: YYNormalImageView = run {
        val array = views
        var view = array.get(R.id.content)
        if (view == null) {
            view = itemView.findViewById(R.id.content)
            array.put(R.id.content, view)
        }
        view as YYNormalImageView
    }
    @JvmField
    val avatar: YYAvatar = itemView.findViewById(R.id.avatar)
    @JvmField
    val nickNameView: TextView = itemView.findViewById(R.id.nickName)
    @JvmField
    val logTag = "EmojiImageViewHolder"

    init {
        // FIT_START scales the image to fit and aligns it to the start of the view.
        image.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START)
    }

    override fun bindWithPayloads(data: LiveVideoMsg, payloadObj: ConfigMarker, position: Int, payloads: List<*>) {
        LogFacade.info(logTag, "bindData payload=$payloads")
        // Payloads are only logged, so every partial update does a full bind.
        bind(payloadObj, data)
    }

    override fun bind(payload: ConfigMarker, data: LiveVideoMsg) {
        val uid = data.uid
        avatar.loadUrl(data.headerUrl)
        avatar.setOnClickListener(GiftMsgClickListener(this, uid, payload, data))
        nickNameView.text = data.nickname
        nickNameView.setOnClickListener(NicknameClickListener2(this, uid, payload, data))

        val result = data.msg
        // 不重复播放动画视频
        val anim = if (data.repeatCount > 0) null else data.animUrl
        val duration = data.duration
        YYLog.info(logTag, "setImage anim=$anim result=$result duration=$duration")
        // The count is raised on every bind, so the animation is never chosen again for this
        // message.
        data.repeatCount++
        val imageUrl = if (!TextUtils.isEmpty(anim)) anim else result
        image.loadUrl(imageUrl)
        if (TextUtils.isEmpty(anim)) {
            image.setTag(R.id.payload, null)
        } else {
            image.setTag(R.id.payload, result)
            // Posts a kind-5 task carrying this holder and the static URL, to run after duration
            // milliseconds.
            image.postDelayed(TaskRunnable10(5, this, result), duration.toLong())
        }
    }

}
