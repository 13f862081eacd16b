/*
 * Handles a tap on a post notice. It picks which post to open, rejects some notice types and some
 * post states, and otherwise starts the post detail screen from the fragment's activity. A
 * rejected post state shows a short toast; a rejected type only logs.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.detail.PostDetailActivity
import sg.dalvadex.live.post.list.struct.PostInfoStruct
import sg.dalvadex.live.post.notice.PostNoticeFragment
import sg.dalvadex.live.post.notice.struct.NoticeInfoStruct

class NoticeClickHandler(private val fragment: PostNoticeFragment) : Function1<NoticeInfoStruct,Unit> {

    override fun invoke(notice:NoticeInfoStruct) {
        var postInfoStruct = notice.postInfo
        // The embedded post info is used only when it is present, nonzero and matches the notice's
        // postId; otherwise a struct holding just notice.postId is opened.
        if (postInfoStruct == null || postInfoStruct.postId == 0L || postInfoStruct.postId != notice.postId) {
            postInfoStruct = PostInfoStruct(notice.postId)
        }
        when(notice.type){
            // Only types 1, 2 and 7 can open a post; any other type logs and returns.
            1, 2, 7 -> {
                val postInfo = postInfoStruct
                val status = postInfo.status
                val postUid = postInfo.postUid
                // && binds tighter than ||, so status 7, 8 or 9 always blocks, and status 0 blocks
                // only when the current user is not the post's author.
                if (status == 7 || status == 8 || status == 9 ||
                    status == 0 && UserInfoHelper.instance.uidOrZero != postUid) {
                    AppLog.info("PostNoticeFragment", "handleClickNotice isPostDelete")

                    val txt = try {
                        NewResourceUtils.getString(R.string.aq6)
                    } catch (ex: Exception) {
                        ResourceUtils.getString(R.string.aq6)
                    }

                    ToastUtils.showToast(Toast.LENGTH_SHORT, txt)
                    return
                }
            }
            else ->{
                AppLog.info("PostNoticeFragment", "handleClickNotice type not jump")
                return
            }

        }
        // Nothing is started when the fragment has no activity.
        val AppCompatActivity = fragment.activity
        if (AppCompatActivity != null) {
            PostDetailActivity.Starter.start(
                AppCompatActivity,
                postInfoStruct,
                "3"
            )
        }
    }


}
