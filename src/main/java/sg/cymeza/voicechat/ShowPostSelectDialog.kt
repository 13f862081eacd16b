package sg.cymeza.voicechat

import android.content.Context

/** After the ban check: when posting is allowed, offers a text post or an audio post. */
class ShowPostSelectDialog (
    private val context: Context,
    private val postId: String,
) : (Boolean) -> Unit {

    private fun string(id: Int): String = try {
        NewResourceUtils.getString(id)
    } catch (e: Exception) {
        ResourceUtils.getString(id)
    }

    override fun invoke(isBanned: Boolean) {
        // A banned user gets the ban dialog instead; nothing is offered here.
        if (isBanned) return
        // Nothing is shown when the context has no FragmentActivity.
        val fragmentManager = ActivityHelper.findFragmentActivity(context)?.supportFragmentManager ?: return
        val bg = BackgroundBuilder().apply {
            shape = 0
            solidColor = ThemeUtils.BG_COLOR_RES
            cornerRadius = DimenUtils.dpToPx(12)
        }.createDrawable()

        val dialogBuilder = ConfirmDialogBuilder().apply {
            title = string(R.string.cr)
            icon = bg
            // Rows in order: 0 = text post, 1 = audio post.
            listener = PostSelectListener(context, postId)
            addItemWithFlag(string(sg.cymeza.voicechat.post.R.string.apk), false)
            addItemWithFlag(string(sg.cymeza.voicechat.post.R.string.api), false)
        }
        dialogBuilder.build().show(fragmentManager)
    }
}
