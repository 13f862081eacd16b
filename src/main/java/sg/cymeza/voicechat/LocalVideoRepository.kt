/*
 * Reads every MediaStore video into a VideosDTO, optionally keeping only those whose path matches
 * a keyword, and groups them by local calendar day. sections holds each distinct day number once,
 * in first-seen order, and sectionNames holds its date label at the same position. videoForSection
 * gives the day of each kept video, parallel to videoList.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.provider.MediaStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import sg.dalvadex.live.filesync.model.VideoDTO
import sg.dalvadex.live.filesync.model.VideosDTO

abstract class LocalVideoRepository(val context: Context) : ResponseFactory() {
    fun queryVideos(keyword: String?): VideosDTO? {
        // Sorting by date_added descending puts the newest days first in sections.
        val cursor = context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "", null, "date_added desc")
        // A null cursor and an empty table both give null rather than an empty VideosDTO.
        if (cursor == null || !cursor.moveToFirst()) {
            cursor?.close()
            return null
        }
        val videoList = mutableListOf<VideoDTO>()
        val sectionNames = mutableListOf<String>()
        val sections = mutableListOf<Long>()
        val videoForSection = mutableListOf<Long>()
        cursor.use { do {
            val videoId = cursor.getInt(cursor.getColumnIndex("_id"))
            val name = cursor.getString(cursor.getColumnIndex("title"))
            val absolutePath = cursor.getString(cursor.getColumnIndex("_data"))
            val videoDto = VideoDTO()
            videoDto.id = videoId
            videoDto.name = name
            videoDto.absolutePath = absolutePath
            videoDto.duration = cursor.getLong(cursor.getColumnIndex("duration"))
            // date_added is in seconds; shifted by the local zone offset, this is whole local days, e.g. 172800
            // gives 2.
            val dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"))
            val days = (dateAdded + TimeZone.getDefault().getOffset(dateAdded * 1000) / 1000) / 60 / 60 / 24
            // The label is built for every row but is kept only for a day's first video.
            val dateStr = SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(Date(dateAdded * 1000))

            // With a keyword, videos whose path is null or does not match are dropped and add no
            // section.
            if (keyword != null) {
                val path = videoDto.absolutePath
                if (path != null && StringUtils.matchesPath(path, keyword, false)) {
                    videoList.add(videoDto)
                    videoForSection.add(days)
                    // contains() scans sections linearly, so each check costs one pass over the
                    // days seen so far.
                    if (!sections.contains(days)) {
                        sections.add(days)
                        sectionNames.add(dateStr)
                    }
                }
            } else {
                videoList.add(videoDto)
                videoForSection.add(days)
                if (!sections.contains(days)) {
                    sections.add(days)
                    sectionNames.add(dateStr)
                }
            }
        } while (cursor.moveToNext()) }

        val videosDto = VideosDTO()
        videosDto.videoList = videoList
        videosDto.sectionCount = sections.size
        videosDto.sections = sections
        videosDto.sectionNames = sectionNames
        videosDto.videoForSection = videoForSection
        return videosDto
    }
}
