/*
 * Holds the data of one post and converts it to and from an Android Parcel. writeToParcel writes
 * the fields in a fixed order, and PostInfoCreator reads them back in that same order. A Parcel
 * stores no field names, so if the two sides stop matching, every later read gets the wrong value.
 * The picture list is written as a count followed by each element, and the two nullable nested
 * objects each have a 0/1 presence flag in front of them.
 */
package sg.dalvadex.live.post.list.struct

import android.os.Parcel
import android.os.Parcelable

data class PostInfoStruct(
    val postId: Long,
    val postUid: Int = 0,
    val postType: Int = 0,
    val content: String = "",
    val publishTime: Long = 0,
    val updateTime: Long = 0,
    val status: Int = 1,
    var pictureList: MutableList<PictureInfoStruct> = mutableListOf(),
    var viewingCount: Int = 1,
    var realViewingCount: Int = 0,
    var commentCount: Int = 0,
    var likeCount: Int = 0,
    var isLiked: Boolean = false,
    var userInfo: PostUserInfoStruct? = null,
    var countryCode: String = "",
    var dispatchId: String? = null,
    var videoUrl: String = "",
    var period: Int = 0,
    var locationInfo: LocationInfoStruct? = null,
    var isReported: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(postId)
        dest.writeInt(postUid)
        dest.writeInt(postType)
        dest.writeString(content)
        dest.writeLong(publishTime)
        dest.writeLong(updateTime)
        dest.writeInt(status)
        // The count comes before the elements so the reader knows how many PictureInfoStruct
        // records to decode; for example, three pictures write the int 3 and then three nested
        // records.
        dest.writeInt(pictureList.size)
        pictureList.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(viewingCount)
        dest.writeInt(realViewingCount)
        dest.writeInt(commentCount)
        dest.writeInt(likeCount)
        // Booleans are stored as ints, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        dest.writeInt(if (isLiked) 1 else 0)
        // A presence flag comes before the optional user info; for 0 nothing more is written, and
        // the reader rebuilds null.
        if (userInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userInfo!!.writeToParcel(dest, flags)
        }
        dest.writeString(countryCode)
        // dispatchId is the only string here that may be null; writeString accepts null, and the
        // reader leaves it nullable instead of applying !!.
        dest.writeString(dispatchId)
        dest.writeString(videoUrl)
        dest.writeInt(period)
        if (locationInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            locationInfo!!.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isReported) 1 else 0);
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostInfoStruct> = PostInfoCreator()
    }

    /**
     * Rebuilds a post by reading values in exactly the order writeToParcel wrote them.
     */
    class PostInfoCreator: Parcelable.Creator<PostInfoStruct> {
        override fun createFromParcel(parcel: Parcel): PostInfoStruct {
            return with(parcel) {
                val postId = readLong()
                val postUid = readInt()
                val postType = readInt()
                // The !! holds because content is a non-null property and was written with
                // writeString.
                val content = readString()!!
                val publishTime = readLong()
                val updateTime = readLong()
                val status = readInt()
                val pictureSize = readInt()
                // The list is sized to the written count, and repeat decodes that many pictures; a
                // count of zero gives an empty list.
                val pictureList = ArrayList<PictureInfoStruct>(pictureSize)
                repeat(pictureSize) {
                    pictureList.add(PictureInfoStruct.CREATOR.createFromParcel(parcel))
                }
                val viewingCount = readInt()
                val realViewingCount = readInt()
                val commentCount = readInt()
                val likeCount = readInt()
                val isLiked = readInt() != 0
                val userInfo = if (readInt() == 0) null else {
                    PostUserInfoStruct.CREATOR.createFromParcel(this)
                }
                val countryCode = readString()!!
                val dispatchId = readString()
                val videoUrl = readString()!!
                val period = readInt()
                // This flag must be read after period and before isReported, matching its position
                // on the write side.
                val locationInfo = if (readInt() == 0) null else {
                    LocationInfoStruct.CREATOR.createFromParcel(this)
                }
                val isReported = readInt() != 0
                // The values are passed by position, so their order must also match the
                // constructor's parameter order.
                PostInfoStruct(
                    postId,
                    postUid,
                    postType,
                    content,
                    publishTime,
                    updateTime,
                    status,
                    pictureList,
                    viewingCount,
                    realViewingCount,
                    commentCount,
                    likeCount,
                    isLiked,
                    userInfo,
                    countryCode,
                    dispatchId,
                    videoUrl,
                    period,
                    locationInfo,
                    isReported,
                )
            }
        }

        override fun newArray(size: Int): Array<out PostInfoStruct?> {
            return arrayOfNulls(size)
        }
    }
}
