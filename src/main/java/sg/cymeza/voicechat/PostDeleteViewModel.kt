/*
 * Deletes a post through a proto request and exposes the outcome in deleteResultLiveData.
 * sendDeletePost only shows a toast when offline. Otherwise it launches fetchDeletePost in the
 * view model scope and emits its boolean result.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import kotlinx.coroutines.launch

import sg.dalvadex.live.post.detail.proto.PCS_DelTiebaPostReq
import sg.dalvadex.live.post.detail.proto.PCS_DelTiebaPostRes

class PostDeleteViewModel : BaseViewModel() {
    companion object {
        private const val LOG_TAG = "PostDeleteViewModel"
    }

    /** The outcome of the last delete request: true when the server deleted the post. */
    val deleteResultLiveData = SafeLiveData<Boolean>()

    fun sendDeletePost(toUid: Int, postId: Long) {
        AppLog.verbose(LOG_TAG, "sendDeletePost postId: " + postId)
        if (!ServiceBindingChecker.isNetworkConnected()) {
            ToastUtils.showToastByResId(R.string.kh, Toast.LENGTH_SHORT)
        } else {
            getScope().launch {
                emitValue(deleteResultLiveData, fetchDeletePost(postId, toUid))
            }
        }
    }

    /**
     * Takes postId first, the reverse of sendDeletePost, so callers must keep the order straight.
     */
    suspend fun fetchDeletePost(postId: Long, toUid: Int): Boolean {
        val timeoutmillis = ProtoRequest3.Builder(
                PCS_DelTiebaPostReq::class,
                PCS_DelTiebaPostRes::class
        )
                .request { val req = this
                    req.setPostId(postId)
                    req.setToUid(toUid)
                }
                .build6()
        // The send outcome and the response's result code are mapped into Result4 success or
        // error.
        val awaitProto = AudioDebugUtils.mapResultCode(timeoutmillis.sendForOutcome()) { it.getResCode() }
        if (awaitProto is Result4.Success) {
            val response = awaitProto.data
            AppLog.verbose(LOG_TAG, "fetchDeletePost onSuccess: $response")
            // Counts as deleted only when the server echoes the requested post id.
            return postId == response.getPostId()
        }
        if (awaitProto is Result4.Error) {
            AppLog.verbose(LOG_TAG, "fetchDeletePost onFailure: ${awaitProto.throwable}")
        }
        // Errors and any other outcome report false.
        return false
    }
}
