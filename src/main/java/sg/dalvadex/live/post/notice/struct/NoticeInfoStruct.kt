/*
 * Carries one notice record (type, post id, sender uid, time, text, optional link, post, two
 * comments and ban label) across Android Parcels. writeToParcel writes the fields in a fixed
 * order, and ParcelCreator.createFromParcel reads them back in exactly that order. Each nullable
 * nested struct is framed by an int flag: 0 means absent, and 1 means the struct's own fields
 * follow. A field that is added or moved must change in both methods together, or every later read
 * shifts.
 */
package sg.dalvadex.live.post.notice.struct

import android.os.Parcel
import android.os.Parcelable
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct
import sg.dalvadex.live.post.list.struct.PostInfoStruct

data class NoticeInfoStruct(
    val type: Int,
    val postId: Long,
    val fromUid: Int,
    val timestamp: Long,
    val content: String,
    val url: String? = null,
    val postInfo: PostInfoStruct? = null,
    val preCommentInfo: PostCommentInfoStruct? = null,
    val commentInfo: PostCommentInfoStruct? = null,
    val banLabel: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoticeInfoStruct> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<NoticeInfoStruct> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the reads below run in
         * parameter order, which matches the write order in writeToParcel.
         */
        override fun createFromParcel(inParcel: Parcel): NoticeInfoStruct {
            return NoticeInfoStruct(
                inParcel.readInt(),
                inParcel.readLong(),
                inParcel.readInt(),
                inParcel.readLong(),
                inParcel.readString()!!,
                inParcel.readString(),
                if (inParcel.readInt() == 0) {
                    null
                } else {
                    PostInfoStruct.CREATOR.createFromParcel(inParcel)
                },
                if (inParcel.readInt() == 0) {
                    null
                } else {
                    PostCommentInfoStruct.CREATOR.createFromParcel(inParcel)
                },
                if (inParcel.readInt() == 0) {
                    null
                } else {
                    PostCommentInfoStruct.CREATOR.createFromParcel(inParcel)
                },
                inParcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NoticeInfoStruct?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeLong(postId)
        dest.writeInt(fromUid)
        dest.writeLong(timestamp)
        dest.writeString(content)
        dest.writeString(url)
        // This writes flag 1 plus postInfo's fields, or flag 0 alone. For example, a notice with
        // only commentInfo writes 0, then 0, then 1 followed by the comment's fields.
        if (postInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            postInfo.writeToParcel(dest, flags)
        }
        if (preCommentInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            preCommentInfo.writeToParcel(dest, flags)
        }
        if (commentInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            commentInfo.writeToParcel(dest, flags)
        }
        dest.writeString(banLabel)
    }
}
