/*
 * Holds one post comment with its like state, optional reply target and optional commenter
 * profile, and flattens it to and from an Android Parcel. writeToParcel and
 * ParcelCreator.createFromParcel must handle the same fields in the same order. The nullable
 * replyCommentId and userInfoForCommenter each go after an int flag: 0 means absent, 1 means
 * present. CREATOR exposes the creator under the name the Parcelable mechanism looks up.
 */
package sg.dalvadex.live.post.list.struct

import android.os.Parcel
import android.os.Parcelable

data class PostCommentInfoStruct(
    val postId: Long,
    val commentId: Long,
    val commenterUid: Int,
    val commentType: Int = 0,
    val title: String? = null,
    val content: String = "",
    val updateTime: Long = 0L,
    var isLiked: Boolean = false,
    var likeCount: Int = 0,
    val replyCommentId: Long? = null,
    val replyCommentContent: String? = null,
    var userInfoForCommenter: PostUserInfoStruct? = null,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(postId)
        dest.writeLong(commentId)
        dest.writeInt(commenterUid)
        dest.writeInt(commentType)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeLong(updateTime)
        // A Boolean is sent as an int, 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isLiked) 1 else 0)
        dest.writeInt(likeCount)

        if (replyCommentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(replyCommentId)

        }
        dest.writeString(replyCommentContent)

        // The mutable property is copied into a local so the compiler can smart-cast it to
        // non-null.
        val userInfoForCommenter = this.userInfoForCommenter
        if (userInfoForCommenter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userInfoForCommenter.writeToParcel(dest, flags)
        }
    }


    class ParcelCreator : Parcelable.Creator<PostCommentInfoStruct> {
        override fun createFromParcel(parcel: Parcel): PostCommentInfoStruct {
            return PostCommentInfoStruct(
                postId = parcel.readLong(),
                commentId = parcel.readLong(),
                commenterUid = parcel.readInt(),
                commentType = parcel.readInt(),
                title = parcel.readString(),
                content = parcel.readString()!!,
                updateTime = parcel.readLong(),
                isLiked = parcel.readInt() != 0,
                likeCount = parcel.readInt(),
                replyCommentId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                replyCommentContent = parcel.readString(),
                userInfoForCommenter = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The nested profile is read from the same parcel, so its creator must consume
                    // exactly what its writeToParcel wrote.
                    PostUserInfoStruct.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<PostCommentInfoStruct?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostCommentInfoStruct> = ParcelCreator()
    }

}
