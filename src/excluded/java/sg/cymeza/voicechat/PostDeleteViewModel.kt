package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.proto.PCS_DelTiebaPostReq
import sg.dalvadex.live.post.detail.proto.PCS_DelTiebaPostRes

class PostDeleteViewModel : BaseViewModel() {
    companion object {
        private const val LOG_TAG = "PostDeleteViewModel"
    }

    val deleteResult = EventLiveData<Result4<PCS_DelTiebaPostRes>>()

    fun sendDeletePost(postType: Int, postId: Long) {
        AppLog.verbose(LOG_TAG, "sendDeletePost postId: " + postId)
        // With no network, only a toast is shown and no request is made.
        if (!ServiceBindingChecker.isNetworkConnected()) {
            ToastUtils.showToastByResId(R.string.kh, 0)
        } else {
            CoroutineLauncher.launch(viewModelScope(), null, null, DeletePostTask(this, postId, postType, null), 3)
        }
    }

    suspend fun fetchDeletePost(postId: Long, postType: Int): Boolean {
        val timeoutmillis = ProtoRequest3.Builder(
                PCS_DelTiebaPostReq::class,
                PCS_DelTiebaPostRes::class
        )
                .request { val req = this
                    req.setPostId(postId)
                    req.setToUid(postType)
                }
                .build6()
        val awaitProto = ProtoResults.transform(timeoutmillis.sendForOutcome(), DeletePostResultCheck())
        if (awaitProto is Result4.Success<*>) {
            val response = awaitProto.data as PCS_DelTiebaPostRes
            AppLog.verbose(LOG_TAG, "fetchDeletePost onSuccess: $response")
            // Success counts only when the response echoes the requested post id. Error and any
            // other outcome give false.
            return postId == response.getPostId()
        }
        if (awaitProto is Result4.Error) {
            AppLog.verbose(LOG_TAG, "fetchDeletePost onFailure: ${awaitProto.error}")
        }
        return false
    }
}
