package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.yy.iheima.image.avatar.YYAvatar
import sg.cymeza.voicechat.core.base.BaseFragment
import sg.dalvadex.live.information.page.NameAvatarInfoFragment

/**
 * A fragment callback: `type` selects the branch, and `fragment` must be the class that branch
 * casts to, or the cast throws ClassCastException.
 */
class FragmentInvokeAction(
    private val fragment: BaseFragment<*>,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        // 1 expects a NameAvatarInfoFragment with an UploadAvatarState; other types do nothing.
        when (type) {
            1 -> {
                val result = any as UploadAvatarState
                (fragment as NameAvatarInfoFragment).run {
                    TraceLog.info(logTag, "observeSetAvatarVM() $result")
                    when (result) {
                        is UploadAvatarState.Uploading -> {
                            val localPath = result.path
                            // An Uploading state without a local path leaves the screen unchanged.
                            if (!localPath.isNullOrEmpty()) {
                                viewBinding.avatarLayout.container.visibility = View.VISIBLE
                                val avatarView = viewBinding.avatarLayout.indicator as YYAvatar
                                val radius = DimenUtils.dpToPx(20f).toFloat()
                                // decodeFile returns null for an unreadable file; the avatar is then cleared.
                                val source = BitmapFactory.decodeFile(localPath, BitmapFactory.Options())
                                var rounded: Bitmap? = null
                                if (source != null && source.width > 0 && source.height > 0) {
                                    // Clip the picked image to rounded corners: draw the mask, then keep
                                    // the bitmap's pixels only where the mask is opaque (SRC_IN).
                                    val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
                                    val canvas = Canvas(output)
                                    val paint = Paint()
                                    val rect = Rect(0, 0, source.width, source.height)
                                    paint.isAntiAlias = true
                                    canvas.drawARGB(0, 0, 0, 0)
                                    paint.color = -12434878
                                    canvas.drawRoundRect(RectF(rect), radius, radius, paint)
                                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                                    canvas.drawBitmap(source, rect, rect, paint)
                                    rounded = output
                                }
                                avatarView.setImageBitmap(rounded)
                                avatarView.visibility = View.VISIBLE
                                viewBinding.avatarLayout.secondary.visibility = View.GONE
                            }
                        }

                        is UploadAvatarState.Done -> {
                            val avatar = result.avatar
                            // Only an avatar with a url is kept; otherwise the upload progress is hidden.
                            if (avatar != null && avatar.hasUrl()) {
                                viewModel.userInfoLiveData.emitValue(avatar)
                            } else {
                                viewBinding.avatarLayout.container.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }
}
