/*
 * Parcelable options for an album pick-and-crop request, holding the source and output paths plus
 * behaviour flags. getCropFile and getCropEndFile return a File only when the path is non-empty
 * and exists on disk, and valid combines the two checks. writeToParcel and CropExtraCreator must
 * handle the fields in the same order, with booleans stored as 1 or 0 ints.
 */
package sg.dalvadex.live.exports.albumtools.extra

import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * requestCode defaults to 701; maxSelectCount is the only val, so it is fixed once the object is
 * constructed.
 */
data class AlbumCropExtra(
    var filePath: String? = null,
    var outputFilePath: String? = null,
    var requestCode: Int = 701,
    var cropAfterChoose: Boolean = false,
    var skipPreview: Boolean = false,
    var isGroupChat: Boolean = false,
    var strategyType: Int = 0,
    val maxSelectCount: Int = 0,
    var frontCamera: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlbumCropExtra> = CropExtraCreator()
    }

    fun getCropEndFile(): File? {
        if (outputFilePath.isNullOrEmpty()) return null
        val cropFile = File(outputFilePath)
        if (!cropFile.exists()) return null
        return cropFile
    }

    fun getCropFile(): File? {
        if (filePath.isNullOrEmpty()) {
            return null
        }
        val cropFile = File(filePath)
        if (!cropFile.exists()) {
            return null
        }
        return cropFile
    }

    /**
     * Returns false when either path is null, empty or missing on disk, or when both give the same
     * path, for example filePath and outputFilePath both "/a.jpg".
     */
    fun valid(): Boolean {
        val cropFile = getCropFile()
        val cropEndFile = getCropEndFile()
        if (cropFile == null || cropEndFile == null) return false
        return cropFile.path != cropEndFile.path
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly, so a new field has to go at the same
     * position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filePath)
        dest.writeString(outputFilePath)
        dest.writeInt(requestCode)
        dest.writeInt(if (cropAfterChoose) 1 else 0)
        dest.writeInt(if (skipPreview) 1 else 0)
        dest.writeInt(if (isGroupChat) 1 else 0)
        dest.writeInt(strategyType)
        dest.writeInt(maxSelectCount)
        dest.writeInt(if (frontCamera) 1 else 0)
    }

    class CropExtraCreator : Parcelable.Creator<AlbumCropExtra> {
        /**
         * Any nonzero int reads back as true, not just 1.
         */
        override fun createFromParcel(parcel: Parcel): AlbumCropExtra {
            return AlbumCropExtra(
                filePath = parcel.readString(),
                outputFilePath = parcel.readString(),
                requestCode = parcel.readInt(),
                cropAfterChoose = parcel.readInt() != 0,
                skipPreview = parcel.readInt() != 0,
                isGroupChat = parcel.readInt() != 0,
                strategyType = parcel.readInt(),
                maxSelectCount = parcel.readInt(),
                frontCamera = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AlbumCropExtra?> {
            return arrayOfNulls(size)
        }
    }

}
