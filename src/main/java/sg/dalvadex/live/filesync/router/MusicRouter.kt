/*
 * Lists the device's audio library for an HTTP request. It maps the sortBy and sortOrder codes to
 * a MediaStore.Audio ordering clause, so the content provider does all the sorting. It reads every
 * returned row into a MusicDTO and wraps the list in MusicsDTO JSON. An empty result gives a
 * background code or an error, depending on the process lifecycle state.
 */
package sg.dalvadex.live.filesync.router

import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import fi.iki.elonen.NanoHTTPD
import java.text.DateFormat
import java.util.Date
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ResponseFactory
import sg.cymeza.voicechat.create
import sg.cymeza.voicechat.fromCode
import sg.dalvadex.live.filesync.Code
import sg.dalvadex.live.filesync.model.BaseDTO
import sg.dalvadex.live.filesync.model.MusicDTO
import sg.dalvadex.live.filesync.model.MusicsDTO

class MusicRouter(val context: Context) : ResponseFactory() {

    override fun serve(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        val sortBy = session.parms["sortBy"] as String?
        val sortByIdx = try {
            // A non-numeric or unknown sortBy falls back to FILE_NAME.
            if (sortBy == null) SortBy.FILE_NAME else SortBy.values().firstOrNull { it.idx == sortBy.toInt() } ?: SortBy.FILE_NAME
        } catch (e: NumberFormatException) {
            SortBy.FILE_NAME
        }

        val sortOrder = session.parms["sortOrder"] as String?
        val sortOrderIdx = try {
            // Only "1" selects DESC; anything else, including an absent or non-numeric value,
            // gives ASC.
            if (sortOrder == null) SortOrder.ASC else SortOrder.values().firstOrNull { it.seq == sortOrder.toInt() } ?: SortOrder.ASC
        } catch (e: NumberFormatException) {
            SortOrder.ASC
        }

        LogFacade.debug("MusicRouter", "sortBy=$sortByIdx sortOrder=$sortOrderIdx")

        val sortField = when(sortByIdx) {
            SortBy.FILE_NAME -> MediaStore.Audio.Media.DISPLAY_NAME
            SortBy.ARTIST -> MediaStore.Audio.Media.ARTIST
            SortBy.DURATION -> MediaStore.Audio.Media.DURATION
            else -> MediaStore.Audio.Media.DATE_ADDED
        }

        val sortDirection = if(sortOrderIdx == SortOrder.ASC) "asc" else "desc"

        // For example, sortBy "1" with sortOrder "1" gives the artist column followed by "desc".
        val sortClause = "$sortField $sortDirection"

        val cursor = context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "" , null,sortClause)

        var musics = ArrayList<MusicDTO>()
        // A null or empty cursor leaves the list empty; the cursor is closed on both branches.
        if (cursor != null && cursor.moveToFirst()) {

            do {
                val musicDTO = MusicDTO()
                // Column indexes are looked up again for every row and every field.
                musicDTO.name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME))
                musicDTO.artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                musicDTO.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID))
                musicDTO.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))
                musicDTO.absolutePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                val dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED))
                // DATE_ADDED is in seconds, so it is multiplied by 1000 to give milliseconds
                // before formatting in the locale's short style.
                musicDTO.dateAdded = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT).format(Date(dateAdded*1000))
                musicDTO.isFolder = false
                musics.add(musicDTO)

            } while (cursor.moveToNext())
            cursor.close()
        } else {
            cursor?.close()
        }

        val dto: BaseDTO = if(musics.isNotEmpty()){
            MusicsDTO().apply {
                children = musics
            }
        } else {
            // When no tracks are found, a process that is not RESUMED gets
            // NO_DATA_OR_APP_IN_BACKGROUND; otherwise it gets the plain error.
            if(ProcessLifecycleOwner.get().lifecycle.currentState != Lifecycle.State.RESUMED) Code.NO_DATA_OR_APP_IN_BACKGROUND.fromCode() else create(-1, "没有音乐")
        }
        return jsonResponse(dto)

    }


    /**
     * idx is the numeric code matched against the sortBy parameter.
     */
    enum class SortBy(val idx:Int) {
        FILE_NAME(0),
        ARTIST(1),
        DURATION(2),
        DATE_ADDED(3);
    }

    /**
     * seq is the numeric code matched against the sortOrder parameter.
     */
    enum class SortOrder(val seq:Int) {
        ASC(0),
        DESC(1);
    }

}
