/*
 * Maps a room's mode type (1 to 4) and its level or status codes to drawables, colours, strings,
 * banner backgrounds and formatted numbers, and measures time between a resume call and the next
 * non-resume call. All members are static helpers on one object; the only shared state is
 * appStartTime, which trackAppLifeTime sets on resume and clears after reporting. Most lookups
 * fall back to 0, -1, an empty string or a default colour for unmatched codes. String lookups try
 * NewResourceUtils first and use ResourceUtils when it throws.
 */
package sg.cymeza.voicechat

import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.image.YYNormalImageView

object RoomUiHelper {

    /**
     * Elapsed-realtime start in milliseconds of the current measurement; 0 means none is running.
     * It is public and mutable, so any writer changes the next report.
     */
    @JvmField
    var appStartTime = 0L

    /**
     * Mode 1 has its own badge set and modes 2 to 4 share another; only levels 0 to 2 map to a
     * drawable. Example: (3, 1) gives a93, while (1, 5) or mode 7 gives 0.
     */
    @JvmStatic
    fun getBadgeIcon(modeType: Int, badgeLevel: Int): Int = when (modeType) {
        1 -> when (badgeLevel) {
            0 -> R.drawable.a92
            1 -> R.drawable.a94
            2 -> R.drawable.a96
            else -> 0
        }
        2, 3, 4 -> when (badgeLevel) {
            0 -> R.drawable.a91
            1 -> R.drawable.a93
            2 -> R.drawable.a95
            else -> 0
        }
        else -> 0
    }

    /**
     * Modes 1 and 2 share one icon; any mode outside 1 to 4 returns 0.
     */
    @JvmStatic
    fun getTypeIcon(modeType: Int): Int = when (modeType) {
        1, 2 -> R.drawable.wn
        3 -> R.drawable.wk
        4 -> R.drawable.wq
        else -> 0
    }

    /**
     * Each mode 1 to 4 has three drawables for levels 0 to 2; every other combination returns 0.
     */
    @JvmStatic
    fun getLevelIcon(modeType: Int, levelBadge: Int): Int = when (modeType) {
        1 -> when (levelBadge) {
            0 -> R.drawable.a_0
            1 -> R.drawable.a_1
            2 -> R.drawable.a_2
            else -> 0
        }
        2 -> when (levelBadge) {
            0 -> R.drawable.a2j
            1 -> R.drawable.a2k
            2 -> R.drawable.a2l
            else -> 0
        }
        3 -> when (levelBadge) {
            0 -> R.drawable.a9a
            1 -> R.drawable.a9b
            2 -> R.drawable.a9c
            else -> 0
        }
        4 -> when (levelBadge) {
            0 -> R.drawable.aar
            1 -> R.drawable.aas
            2 -> R.drawable.aat
            else -> 0
        }
        else -> 0
    }

    /**
     * A resume starts timing only when no start is stored, so repeated resumes keep the first
     * timestamp. A non-resume call reports the elapsed time, then clears the start so the next
     * resume begins anew. Example: start 5000 and now 65000 send app_life_time "60000".
     */
    @JvmStatic
    fun trackAppLifeTime(isResume: Boolean) {
        val startTime = appStartTime
        if (isResume) {
            if (startTime != 0L) {
                AppLog.logError("AppLifeTime", "No need reset, StartTime: $startTime")
                return
            }
            appStartTime = SystemClock.elapsedRealtime()
            return
        }
        val duration = SystemClock.elapsedRealtime() - startTime
        AppLog.logError("AppLifeTime", "Report AppLifeTime, st: $startTime, lt: $duration")
        // Without a prior resume startTime is 0, so nothing is reported even though a duration was
        // computed.
        if (duration > 0 && startTime > 0) {
            val params = hashMapOf("app_life_time" to duration.toString())
            StatReporter.Holder().client.reportEvent("010103099", params)
        }
        appStartTime = 0L
    }

    /**
     * Text is the nq resource string, a space and the label. A null view is left untouched; the
     * image URL is passed on as is.
     */
    @JvmStatic
    fun setLabelAndImage(textView: TextView?, imageView: YYNormalImageView?, label: String?, imageUrl: String?) {
        // Any Exception from NewResourceUtils makes the same id be read through ResourceUtils
        // instead.
        val prefix = try {
            NewResourceUtils.getString(R.string.nq)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.nq)
        }

        val text = prefix + " " + label
        textView?.text = text

        if (imageView != null) {
            imageView.setImageUrl(imageUrl)
        }
    }

    /**
     * Each mode 1 to 4 gets a rectangle with 12 dp top and bottom corner radius in its own colour,
     * plus a banner image whose long variant is picked when isMultiRoom is true. Any other mode
     * changes neither view, and each null view is skipped on its own.
     */
    @JvmStatic
    fun applyRoomBanner(modeType: Int, bgLayout: ConstraintLayout?, imageView: YYNormalImageView?, isMultiRoom: Boolean) {
        when (modeType) {
            1 -> {
                bgLayout?.background = GradientBackgroundConfig().apply {
                    shape = GradientDrawable.RECTANGLE
                    solidColor = ResourceHelper.getColor(R.color.g0)
                    topCornerRadius = ScreenUtils.dpToPx(12f)
                    bottomCornerRadius = ScreenUtils.dpToPx(12f)
                }.createDrawable()

                val url = if (isMultiRoom)
                    "https://static-web.cdn.example/as/app126-static/list/roombj_long.png"
                else
                    "https://static-web.cdn.example/as/app126-static/list/Roombj.png"

                imageView?.setImageUrl(url)
            }

            2 -> {
                bgLayout?.background = GradientBackgroundConfig().apply {
                    shape = GradientDrawable.RECTANGLE
                    solidColor = ResourceHelper.getColor(R.color.f8)
                    topCornerRadius = ScreenUtils.dpToPx(12f)
                    bottomCornerRadius = ScreenUtils.dpToPx(12f)
                }.createDrawable()

                val url = if (isMultiRoom)
                    "https://static-web.cdn.example/as/app126-static/list/new/Giversbj_long.png"
                else
                    "https://static-web.cdn.example/as/app126-static/list/Giversbj.png"

                imageView?.setImageUrl(url)
            }

            3 -> {
                bgLayout?.background = GradientBackgroundConfig().apply {
                    shape = GradientDrawable.RECTANGLE
                    solidColor = ResourceHelper.getColor(R.color.ic)
                    topCornerRadius = ScreenUtils.dpToPx(12f)
                    bottomCornerRadius = ScreenUtils.dpToPx(12f)
                }.createDrawable()

                val url = if (isMultiRoom)
                    "https://static-web.cdn.example/as/app126-static/list/new/reveiverbj_long.png"
                else
                    "https://static-web.cdn.example/as/app126-static/list/Receiversbj.png"

                imageView?.setImageUrl(url)
            }

            4 -> {
                bgLayout?.background = GradientBackgroundConfig().apply {
                    shape = GradientDrawable.RECTANGLE
                    solidColor = ResourceHelper.getColor(R.color.id)
                    topCornerRadius = ScreenUtils.dpToPx(12f)
                    bottomCornerRadius = ScreenUtils.dpToPx(12f)
                }.createDrawable()

                val url = if (isMultiRoom)
                    "https://static-web.cdn.example/as/app126-static/list/wealthybj_long.png"
                else
                    "https://static-web.cdn.example/as/app126-static/list/Wealthybj.png"

                imageView?.setImageUrl(url)
            }
        }
    }

    /**
     * Mode 1 shows hours, minutes and seconds but drops whole days, since hours are taken modulo a
     * day; other modes show days, hours and minutes and drop seconds. Example: 90061 s splits into
     * 1 day, 1 h, 1 min, 1 s, so mode 1 gives " 1H 1M 1S" and mode 2 gives " 1D 1H 1M".
     */
    @JvmStatic
    fun formatDuration(modeType: Int, totalSeconds: Int): String {
        val days = totalSeconds / 86400
        val hours = (totalSeconds % 86400) / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        return when (modeType) {
            1 -> StringBuilder(" ")
                .append(hours).append("H ")
                .append(minutes).append("M ")
                .append(seconds).append("S")
                .toString()

            else -> StringBuilder(" ")
                .append(days).append("D ")
                .append(hours).append("H ")
                .append(minutes).append("M")
                .toString()
        }
    }

    /**
     * Unknown modes return -1 at once, without any resource lookup.
     */
    @JvmStatic
    fun getTintColor(modeType: Int): Int {
        val colorRes = when (modeType) {
            1 -> R.color.g0
            2 -> R.color.fg
            3 -> R.color.iv
            4 -> R.color.j5
            else -> return -1
        }
        return ResourceHelper.getColor(colorRes)
    }

    /**
     * With isMultiMode 1 the status alone picks the string and modeType is ignored; otherwise mode
     * and status pick it together. Only statuses 1, 7 and 9 have titles, and any other status or
     * mode returns an empty string before any resource lookup.
     */
    @JvmStatic
    fun getTitleText(modeType: Int, status: Int, isMultiMode: Int): String {
        val resId = if (isMultiMode == 1) {
            when (status) {
                1 -> R.string.al4
                7 -> R.string.sw
                9 -> R.string.su
                else -> return ""
            }
        } else {
            when (modeType) {
                1 -> when (status) {
                    1 -> R.string.a55
                    7 -> R.string.a56
                    9 -> R.string.a54
                    else -> return ""
                }
                2 -> when (status) {
                    1 -> R.string.om
                    7 -> R.string.on
                    9 -> R.string.ol
                    else -> return ""
                }
                3 -> when (status) {
                    1 -> R.string.a39
                    7 -> R.string.a3_
                    9 -> R.string.a38
                    else -> return ""
                }
                4 -> when (status) {
                    1 -> R.string.akz
                    7 -> R.string.al0
                    9 -> R.string.aky
                    else -> return ""
                }
                else -> return ""
            }
        }

        return try {
            NewResourceUtils.getString(resId)
        } catch (e: Exception) {
            ResourceUtils.getString(resId)
        }
    }

    /**
     * Adds a bgcolor query parameter, joined with ? when the URL has none yet and with &
     * otherwise. Example: level 2 and "a.png" give "a.png?bgcolor=175A46". Levels outside 1 to 4
     * still append bgcolor= with an empty value; a null or empty URL returns "".
     */
    @JvmStatic
    fun appendBgColor(level: Int, url: String?): String {
        if (url.isNullOrEmpty()) return ""

        val colorHex = when (level) {
            1 -> "1E215F"
            2 -> "175A46"
            3 -> "681C53"
            4 -> "754813"
            else -> ""
        }

        val builder = StringBuilder(url)
        if (!url.contains("?")) {
            builder.append("?")
        } else {
            builder.append("&")
        }

        return builder.append("bgcolor=").append(colorHex).toString()
    }

    /**
     * Statuses 1 to 3 are used here, not 1, 7 and 9 as in getTitleText, and modeType plays no
     * part; isMultiMode 1 selects the multi-mode set.
     */
    @JvmStatic
    fun getHintText(status: Int, isMultiMode: Int): String {
        val resId = if (isMultiMode == 1) {
            when (status) {
                1 -> R.string.al5
                2 -> R.string.sx
                3 -> R.string.sv
                else -> return ""
            }
        } else {
            when (status) {
                1 -> R.string.a6o
                2 -> R.string.a6p
                3 -> R.string.a6n
                else -> return ""
            }
        }

        return try {
            NewResourceUtils.getString(resId)
        } catch (e: Exception) {
            ResourceUtils.getString(resId)
        }
    }

    /**
     * Level 1 uses a different colour from getTintColor's mode 1, while levels 2 to 4 match it;
     * any other level falls back to a4y.
     */
    @JvmStatic
    fun getColor(level: Int): Int {
        val colorRes = when (level) {
            1 -> R.color.gm
            2 -> R.color.fg
            3 -> R.color.iv
            4 -> R.color.j5
            else -> R.color.a4y
        }
        return ResourceHelper.getColor(colorRes)
    }

    /**
     * Peels digits off from the right and puts each in front of the result built so far. Example:
     * 1234567 becomes "1,234,567". Zero skips the loop and returns "0".
     */
    @JvmStatic
    fun formatWithCommas(n: Long): String {
        var number = n
        var result: String? = null
        var position = 0

        while (number != 0L) {
            val remainder = (number % 10).toInt()

            // The first digit stands alone; at positions 3, 6, 9 and so on a comma separates the
            // new digit from the ones already built, e.g. position 3 of 1234 turns "234" into
            // "1,234".
            result = if (position == 0) {
                remainder.toString()
            } else if (position % 3 == 0) {
                "$remainder,$result"
            } else {
                remainder.toString() + result
            }

            number /= 10
            position++
        }

        return result ?: "0"
    }
}
