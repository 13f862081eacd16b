package sg.cymeza.voicechat

import android.content.Context

class ShowPostSelectDialog (
    private val context: Context,
    private val postId: String,
) : (Boolean) -> Unit {
    override fun invoke(hasPermission: Boolean) {
        // The dialog appears only when permission is missing. With permission granted, nothing
        // happens.
        if (hasPermission) return
        // Null when the context has no FragmentActivity.
        val fragmentManager = findFragmentActivity(context)?.supportFragmentManager
        val bgBuilder = GradientDrawableHelper.Builder()
        bgBuilder.shape = 0
        bgBuilder.solidColor = Color2.BG_COLOR_RES
        bgBuilder.setCornerRadius(DimenUtils.dpToPx(12))
        val bg = bgBuilder.build()

        val dialogBuilder = ListDialogBuilder()
        // Items show in the order they are added. PostSelectListener is built with the context and
        // postId.
        dialogBuilder.addItemWithFlag(
            ResourceUtils.getStringWithFallback(sg.cymeza.voicechat.post.R.string.apk),
            false
        )
        dialogBuilder.addItemWithFlag(
            ResourceUtils.getStringWithFallback(sg.cymeza.voicechat.post.R.string.api),
            false
        )
        dialogBuilder.setTitle(ResourceUtils.getStringWithFallback(R.string.cr))
        dialogBuilder.setListener(PostSelectListener(context, postId))
        dialogBuilder.setBackgroundDrawable(bg)

        dialogBuilder.build().show(
            fragmentManager,
            "showPostSelectDialog"
        )
    }
}
