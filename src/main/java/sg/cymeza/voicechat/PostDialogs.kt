package sg.cymeza.voicechat

import android.content.Context
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import sg.dalvadex.live.post.ban.proto.PCS_QryHitBanReq
import sg.dalvadex.live.post.ban.proto.PCS_QryHitBanRes
import sg.dalvadex.live.post.dialog.PostConfirmDialog

/**
 * PostDialogs is an object that provides functionality for showing various dialogs
 * related to post operations, such as deletion confirmation, ban checks, and type selection.
 */
object PostDialogs {

    /**
     * Displays a delete confirmation dialog.
     *
     * @param activity The activity context for displaying the dialog.
     * @param onDelete Callback triggered when the delete action is confirmed.
     */
    @JvmStatic
    fun showDeleteConfirm(activity: FragmentActivity?, onDelete: () -> Unit) {
        activity ?: return
        val dialog = PostConfirmDialog()
        // Each string is read through NewResourceUtils first and falls back to ResourceUtils if
        // that throws.
        dialog.title = try {
            NewResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq4)
        } catch (e: Exception) {
            ResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq4)
        }
        dialog.description = try {
            NewResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq2)
        } catch (e: Exception) {
            ResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq2)
        }

        dialog.confirmText = try {
            NewResourceUtils.getString(sg.cymeza.voicechat.post.R.string.apz)
        } catch (e: Exception) {
            ResourceUtils.getString(sg.cymeza.voicechat.post.R.string.apz)
        }
        dialog.onCancel = onDelete
        dialog.cancelText = try {
            NewResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq0)
        } catch (e: Exception) {
            ResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq0)
        }
        dialog.onConfirm = null
        dialog.show(activity.supportFragmentManager, "PostConfirmDialog")
    }

    /**
     * Displays a post confirmation dialog with customizable text based on post status.
     *
     * @param activity The activity context for displaying the dialog.
     * @param status The status of the post, used to adjust the dialog message.
     */
    @JvmStatic
    fun showPostConfirm(activity: FragmentActivity?, status: Int?) {
        // A null activity shows nothing and never invokes a callback.
        activity ?: return
        // Status 102 selects the aq5 text. Any other value, including null, selects aq6.
        val descText = when (status) {
            102 -> {
                try {
                    NewResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq5)
                } catch (e: Exception) {
                    ResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq5)
                }
            }
            else -> {
                try {
                    NewResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq6)
                } catch (e: Exception) {
                    ResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq6)
                }
            }
        }

        val dialog = PostConfirmDialog()
        dialog.description = descText
        // The dialog offers a single confirm button.
        dialog.hideCancel = true
        dialog.confirmText = try {
            NewResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aqm)
        } catch (e: Exception) {
            ResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aqm)
        }
        // The post can't be shown (hidden, private or under review): tapping the dialog's root
        // (its cancel path) closes the page that showed it.
        dialog.onCancel = { activity.finish() }
        dialog.show(activity.supportFragmentManager, "PostConfirmDialog")
    }

    /**
     * Displays a type selector dialog built from the given type list.
     *
     * @param manager The fragment manager to manage the dialog's state.
     * @param typeList List of type options to be displayed.
     * @param onClick Callback triggered when an option is selected.
     */
    @JvmStatic
    fun showTypeSelector(manager: androidx.fragment.app.FragmentManager?, typeList: List<Int>, onClick: (Int) -> Unit) {
        // A null manager shows nothing.
        manager ?: return

        val allTextVal = try {
            NewResourceUtils.getString(R.string.acd)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.acd)
        }
        val bestFriendTextVal = try {
            NewResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq8)
        } catch (e: Exception) {
            ResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq8)
        }
        val privateTextVal = try {
            NewResourceUtils.getString(R.string.a7v)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.a7v)
        }
        val listenerTextVal = try {
            NewResourceUtils.getString(R.string.c6)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.c6)
        }

        val drawable = BackgroundBuilder().apply {
            shape = 0
            solidColor = ThemeUtils.BG_COLOR_RES
            cornerRadius = DimenUtils.dpToPx(12)
        }.createDrawable()

        val dialogBuilder = ConfirmDialogBuilder().apply {
            title = NewResourceUtils.getString(R.string.cr)
            // The rounded background goes on the cancel row (MenuDialogBuilder.icon).
            icon = drawable
            // The listener receives the same label strings that are used for the items, so a
            // selection can be matched back by its text.
            listener = TypeSelectListener(allTextVal, onClick, bestFriendTextVal, privateTextVal, listenerTextVal)

            // Items are added in a fixed order: private or listener first, then all, then best
            // friend. When both 3 and 4 are present, only the private entry is shown.
            if (typeList.contains(3) || typeList.contains(4)) {
                addItemWithFlag(if (typeList.contains(3)) privateTextVal else listenerTextVal, true)
            }

            if (typeList.contains(2)) {
                addItemWithFlag(allTextVal, true)
            }

            if (typeList.contains(1)) {
                addItemWithFlag(bestFriendTextVal, true)
            }

            visible = false
        }

        dialogBuilder.build().show(manager)
    }

    /**
     * Queries whether the user is hit with a posting ban, and triggers actions based on the result.
     *
     * @param context The context to check for ban status.
     * @param enterFrom The origin where the request is initiated.
     */
    @JvmStatic
    fun queryHitBan(context: Context, enterFrom: String) {
        // Success and failure both report through the same handler: it tells ShowPostSelectDialog
        // whether the user is banned (the post type selector opens only when not banned) and shows
        // the publish-banned dialog when banned. A failed query or a non-zero resCode counts as
        // not banned (null info).
        val callback = BanResultHandler(context, ShowPostSelectDialog(context, enterFrom))
        val builder = ProtoRequest3.Builder(PCS_QryHitBanReq::class, PCS_QryHitBanRes::class)
        // 112 is the post-publishing ban (the type BanResultHandler reports as ban type 5).
        builder.request { setDenyType(112) }
        builder.successCallback = { res: PCS_QryHitBanRes -> BanQueryCallback(callback).invoke(res) }
        builder.errorCallback = { _: Throwable -> callback.invoke(null) }
        val request = builder.build()
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch { request.sendForOutcome() }
    }
}
