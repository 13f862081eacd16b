/*
 * Loads notifications one page at a time and turns each server reply into NoticeInfoStruct rows.
 * fetchNoticeList sends one request for the given cursor, stores the returned cursor in nextCursor
 * for the next page, and reports whether more pages exist. The companion helpers add placeholder
 * rows: an empty-state item into noticeList when nothing has been posted yet, and a no-more item
 * at the end of a list being built. Both helpers read their text through NewResourceUtils and fall
 * back to ResourceUtils if that throws.
 */
package sg.cymeza.voicechat

import android.util.Base64
import java.nio.charset.Charset
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.notice.proto.PCS_GetTiebaNotificationListReq
import sg.dalvadex.live.post.notice.proto.PCS_GetTiebaNotificationListRes
import sg.dalvadex.live.post.notice.struct.NoticeInfoStruct

class NoticeViewModel : BaseViewModel() {
    val loadingState = AppLiveData<Any?>()
    val noticeList = AppLiveData<Any?>()
    /**
     * Holds the cursor from the last successful fetch; only a success overwrites it, so a failed
     * request leaves the previous cursor in place.
     */
    var nextCursor: String? = null

    companion object {
        @JvmStatic
        fun showEmptyState(viewModel: NoticeViewModel) {
            viewModel.run {
                // The empty item is emitted only while noticeList holds no value; otherwise the
                // existing value is passed to reemitLast(false) instead of being replaced.
                if (noticeList.value == null) {
                    val msg = try {
                        NewResourceUtils.getString(R.string.aqf)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.aqf)
                    }
                    noticeList.emitValue(CodeConverter.convert(NoticeItem.EmptyItemData(msg)))
                } else {
                    noticeList.reemitLast(false)
                }
            }
        }

        @JvmStatic
        fun addEmptyHint(viewModel: NoticeViewModel, list: ArrayList<Any?>, hasMore: Boolean) {
            viewModel.run {
                // Mutates the caller's list in place, appending the no-more row only when hasMore
                // is false.
                if (!hasMore) {
                    val msg = try {
                        NewResourceUtils.getString(R.string.aqc)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.aqc)
                    }
                    list.add(NoticeItem.NoMoreItemData(msg))
                }
            }
        }
    }

    suspend fun fetchNoticeList(cursor: String?): Pair<List<NoticeInfoStruct>?, Boolean> {
        val builder = ProtoRequest.Builder(
            PCS_GetTiebaNotificationListReq::class,
            PCS_GetTiebaNotificationListRes::class
        )
        builder.request { this.cursor = cursor }

        // The second value of the returned pair is true when the reply's cursor is non-empty and
        // signals that another page exists. Errors and any other result give null and false.
        val response = builder.build().sendForOutcome().mapResultCode(NotificationListValidator()).let {
            when (it) {
                is RequestResult.Success -> {
                    val result = it.data
                    YYLog.info("PostNoticeViewModel", "fetchNoticeList onSuccess: $result")
                    nextCursor = result.cursor
                    // Each notification becomes one NoticeInfoStruct. The sender's user info is
                    // looked up in userInfos by fromUid, and a missing entry passes null to
                    // toUserInfoStruct.
                    result.notificationList.map { noticeInfo ->
                        val userInfo = result.userInfos[noticeInfo.fromUid]?.value
                        val postStruct = NoticeStructConverter.toPostInfoStruct(noticeInfo.postInfos)
                        postStruct.userInfo = NoticeStructConverter.toUserInfoStruct(userInfo)
                        // Only type 7 notifications get a reply struct built from postInfos; every
                        // other type carries null here.
                        val replyStruct =
                            if (noticeInfo.type == 7) CommentStructConverter.toCommentInfoStruct(noticeInfo.postInfos).also { struct ->
                                struct.userInfoForCommenter = NoticeStructConverter.toUserInfoStruct(userInfo)
                            } else null
                        val commentStruct =
                            CommentStructConverter.toCommentInfoStruct(noticeInfo.commentInfos).also { struct ->
                                struct.userInfoForCommenter = NoticeStructConverter.toUserInfoStruct(userInfo)
                            }
                        // The url extra is Base64 text, decoded with default flags into a UTF-8
                        // string. A missing or empty value gives null, and so does a decode
                        // failure, which is logged.
                        val url = noticeInfo.ext["url"] as String?
                        val decodedUrl = if (url.isNullOrEmpty()) null
                        else try {
                            String(Base64.decode(url, 0), Charset.forName("UTF-8"))
                        } catch (e: Exception) {
                            YYLog.error("PostNoticeParseUtils", "getDecodeString Exception: ", e)
                            null
                        }
                        // The timestamp is divided by 1000 with integer division, so 1234567
                        // becomes 1234. A null content becomes an empty string, and the
                        // ViolationLabel extra is looked up in labelMap, giving null when no entry
                        // matches.
                        NoticeInfoStruct(
                            noticeInfo.type,
                            noticeInfo.postId,
                            noticeInfo.fromUid,
                            noticeInfo.timestamp / 1000L,
                            noticeInfo.content ?: "",
                            decodedUrl,
                            postStruct,
                            replyStruct,
                            commentStruct,
                            LocalizationLookup.labelMap.value[noticeInfo.ext["ViolationLabel"] as String?]
                        )
                    } to PostHelper.isNotEmptyString(result.cursor)
                }
                is RequestResult.Error -> {
                    YYLog.info("PostNoticeViewModel", "fetchNoticeList onFailure: ${it.error}")
                    null to false
                }
                else -> null to false
            }
        }
        return response
    }

}
