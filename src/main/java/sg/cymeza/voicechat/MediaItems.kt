package sg.cymeza.voicechat

import android.os.Parcel
import android.os.Parcelable

/** Copies of album media items, so a list change does not alter the item a view still shows. */
object MediaItems {
    @JvmStatic
    fun copyOf(item: MediaItem): MediaItem = MediaItem().also {
        it.imageBean = item.imageBean?.let { bean -> copyBean(bean, bean.javaClass.classLoader) }
        it.videoBean = item.videoBean?.let { bean -> copyBean(bean, bean.javaClass.classLoader) }
        it.position = item.position
        it.mediaType = item.mediaType
        it.timestamp = item.timestamp
        it.checked = item.checked
        it.index = item.index
    }

    private fun <T : Parcelable> copyBean(bean: T, loader: ClassLoader?): T {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(bean, 0)
            parcel.setDataPosition(0)
            @Suppress("UNCHECKED_CAST")
            return parcel.readParcelable<T>(loader) as T
        } finally {
            parcel.recycle()
        }
    }
}
