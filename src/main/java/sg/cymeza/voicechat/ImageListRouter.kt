/*
 * Serves a NanoHTTPD request with the device's image list as JSON. It queries MediaStore for image
 * ids and add dates, newest first, and buckets each image by local calendar day. Each new day
 * becomes a section with a formatted date label. If any images are found it returns an ImagesDTO;
 * otherwise it returns an error result whose code depends on whether the app is in the foreground.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import fi.iki.elonen.NanoHTTPD
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import sg.dalvadex.live.filesync.Code
import sg.dalvadex.live.filesync.model.ImagesDTO

class ImageListRouter(val context: Context) : ResponseFactory() {
    override fun handle(session: NanoHTTPD.IHTTPSession): Any? {
        LogFacade.debug("ImageListRouter", "start query.")
        // The query can return null, so every later use of the cursor goes through a safe call.
        val cursor: Cursor? = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED
            ),
            "",
            null,
            "${MediaStore.Images.Media.DATE_ADDED} desc"
        )

        LogFacade.debug("ImageListRouter", "end query.")

        val imageIdList = ArrayList<String>()
        val imageDateList = ArrayList<Long>()
        val sectionList = ArrayList<String>()
        val sectionDateList = ArrayList<Long>()

        cursor?.use { it.run {
            if (moveToFirst()) {
                do {
                    val idIdx = getColumnIndex(MediaStore.Images.Media._ID)
                    val dateIdx = getColumnIndex(MediaStore.Images.Media.DATE_ADDED)

                    val imageId = getInt(idIdx)
                    val imageDateStamp = getLong(dateIdx)
                    // DATE_ADDED is in seconds, while getOffset takes and returns milliseconds.
                    // The timestamp is shifted into local time, then divided into whole days. For
                    // example, stamp 90000 with a +8h offset gives 90000 + 28800 = 118800, and
                    // 118800 / 86400 = day 1.
                    val imageDateStickDay = (imageDateStamp + TimeZone.getDefault().getOffset(imageDateStamp * 1000) / 1000) / 60 / 60 / 24

                    imageIdList.add(imageId.toString())
                    imageDateList.add(imageDateStickDay)

                    // Rows arrive newest first, so sections are added newest day first, and
                    // sectionList stays index-aligned with sectionDateList.
                    if (!sectionDateList.contains(imageDateStickDay)) {
                        sectionDateList.add(imageDateStickDay)
                        val dateStamp = getLong(dateIdx) * 1000
                        // The label comes from the same timestamp as the day number, formatted
                        // with the default locale and time zone.
                        val sdf = SimpleDateFormat("yyyy年M月d日", Locale.getDefault())
                        val dateStr = sdf.format(Date(dateStamp))
                        sectionList.add(dateStr)
                    }
                } while (moveToNext())
            }
        } }

        cursor?.close()
        // imageIdsForSection runs parallel to imageIds and holds each image's day number, which
        // matches an entry in sections.
        val response: NanoHTTPD.Response = if (imageIdList.isNotEmpty()) {
            val imagesDTO = ImagesDTO()
            imagesDTO.code = 0
            imagesDTO.message = ""
            imagesDTO.imageIds = imageIdList
            imagesDTO.imageIdsForSection = imageDateList
            imagesDTO.sectionCount = sectionDateList.size
            imagesDTO.sectionNames = sectionList
            // 根据日期区分不同分组
            imagesDTO.sections = sectionDateList
            NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.OK,
                NanoHTTPD.mimeTypes()["json"],
                AtbChannelUtil.toSafeString(imagesDTO)
            )
        } else {
            // An empty list, including a null cursor, is reported as "no data or in background"
            // when the process is not RESUMED. Otherwise it is reported as -1 with a "no photos"
            // message.
            jsonResponse(
                if (androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.RESUMED) {
                    ResultDto.of(
                        Code.NO_DATA_OR_APP_IN_BACKGROUND.code, Code.NO_DATA_OR_APP_IN_BACKGROUND.msg
                    )
                } else {
                    ResultDto.of(
                        -1,
                        "没有照片"
                    )
                }
            )
        }

        return response
    }
}
