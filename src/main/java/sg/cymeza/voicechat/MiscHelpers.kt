/*
 * Collects helpers used around the app: character-class tests and a cost-based mode chooser for
 * encoding text, forgiving parsing and string conversion, a reporter runner, store and web-page
 * launching, and audio file path building. findBreakPosition reads characters from an offset and
 * keeps a running cost for six modes. It calls findMinimums to round those costs up and mark the
 * cheapest ones. getAudioFilePath picks a subdirectory by type and relies on getAudioDir to create
 * it under external or cache storage. The only shared state is the debug flag, which logError
 * reads; parseIntOr and parseLongOr call logError on bad input.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import java.io.File
import kotlin.math.ceil
import sg.dalvadex.live.base.report.BaseGeneralReporter

object MiscHelpers {
    /**
     * Gates logError and is read on each call, so changing it at runtime takes effect immediately.
     */
    var debug = true
    /**
     * True for character codes 128 through 255 inclusive. findBreakPosition charges these
     * characters a higher cost in several modes.
     */
    fun isExtendedLatin(c: Char): Boolean =
        c >= 128.toChar() && c <= 255.toChar()
    /**
     * Accepts codes 13, 42, 62 and 32, plus digits and uppercase letters. The last clause groups
     * as `c >= 48 && (c <= 57 || (c >= 65 && c <= 90))` because && binds tighter than ||.
     */
    fun isAsciiSymbolOrAlnum(c: Char): Boolean =
        c == 13.toChar()
                || c == 42.toChar()
                || c == 62.toChar()
                || c == 32.toChar()
                || c >= 48.toChar() && (c <= 57.toChar()
                || c >= 65.toChar() && c <= 90.toChar())
    fun logError(e: Exception) {
        if (debug) {
            val context = AppContext2.appContext
        }
    }
    /**
     * The caller's block fills the reporter's fields first, and only then does doReport send it
     * with the given flag.
     */
    fun report(
        reporter: BaseGeneralReporter,
        flag: Boolean,
        fillBlock: (BaseGeneralReporter.() -> Unit)
    ) {
        fillBlock.invoke(reporter)
        reporter.doReport(flag)
    }

    /**
     * Falls back step by step: the object's own toString, then the view's id entry name, then its
     * class. For example, an object whose toString throws yields "class " plus its full class
     * name, since that is what Class.toString returns.
     */
    fun safeToString(o: Any): String {
        try {
            return o.toString()
        } catch (t : Throwable) {
        }
        if (o is View) {
            try {
                return o.resources.getResourceEntryName(o.id)
            } catch (t : Throwable) {
            }
        }
        return "" + o::class.java
    }

    /**
     * The default comes first. A null or malformed string makes Integer.parseInt throw
     * NumberFormatException, so parseIntOr(5, "x") and parseIntOr(5, null) both return 5.
     */
    fun parseIntOr(i: Int, s: String?) : Int {
        return try { Integer.parseInt(s) } catch (e: NumberFormatException) { logError(e); i }
    }

    fun parseLongOr(i: Long, s: String?) : Long {
        return try { java.lang.Long.parseLong(s) } catch (e: NumberFormatException) { logError(e); i }
    }

    /**
     * Resolves the market intent to the com.android.vending activity and starts it directly. If no
     * activity resolves, none belongs to that package, or starting it fails, the method falls
     * through to openWebPage.
     */
    fun openGooglePlay(activity: Activity) {
        YYLog.info(
            "MarketChooser",
            "updateFromGooglePlay() called with: activity = [" + activity + "]"
        )
        val link = "market://details?id=" + activity.packageName
        val intent = Intent("android.intent.action.VIEW", Uri.parse(link))
        val pm = activity.packageManager
        val infos = pm.queryIntentActivities(intent, 0)
        if (infos.isEmpty()) {
            YYLog.info(
                "MarketChooser",
                "updateFromGooglePlay() called, ResolveInfo list is null, link = $link"
            )
            openWebPage()
        } else {
            var className = ""
            // Only the first matching entry is used. The class name stays empty when no resolved
            // activity belongs to that package.
            for (info in infos) {
                if ("com.android.vending" == info.activityInfo.applicationInfo.packageName) {
                    className = info.activityInfo.name
                    break
                }
            }
            if (TextUtils.isEmpty(className)) {
                YYLog.info("MarketChooser", "updateFromGooglePlay() called, className is null")
            } else {
                intent.setClassName("com.android.vending", className)
                try {
                    YYLog.info(
                        "MarketChooser",
                        "updateFromGooglePlay() called, start GP Activity: $className"
                    )
                    activity.startActivity(intent)
                    // Returning here skips the openWebPage fallback below, which runs only after a
                    // failed or skipped launch.
                    return
                } catch (e: ActivityNotFoundException) {
                    YYLog.errorWithThrowable(
                        "MarketChooser",
                        "updateFromGooglePlay() called, startActivity error.",
                        e
                    )
                }
            }
            openWebPage()
        }
    }

    /**
     * Builds a web route from EncoderUtils and sets the title-from-page, top-bar and url extras.
     * These are set before navigate, which is the call that opens the page.
     */
    fun openWebPage() {
        val uw = EncoderUtils.createWebProcessRoute()
        uw.putBooleanExtra("extra_title_from_web", true)
        uw.putBooleanExtra("need_top_bar", true)
        uw.putStringExtra("url", "https://app-home.example/")
        uw.navigate()
    }

    fun isDigit(c: Char): Boolean = c >= '0' && c <= '9'

    /**
     * Pads the hex code to four digits. For 'é' (0xe9) the message ends "(0x00e9)". A Char never
     * needs more than four hex digits, so the substring length stays non-negative.
     */
    fun throwIllegalCharacter(c: Char): Nothing {
        val hex = Integer.toHexString(c.code)
        throw IllegalArgumentException(
            "Illegal character: $c (0x" + "0000".substring(0, 4 - hex.length) + hex + ")"
        )
    }

    /**
     * Returns the index, 0 to 5, of the mode that is cheapest for the text starting at offset. If
     * offset is at or past the end of the text, it returns mode unchanged. For "1234" from mode 0,
     * after four characters cost[0] is 2 while the others round up to 4 or 6, so it returns 0.
     */
    fun findBreakPosition(text: String, offset: Int, mode: Int): Int {
        var currentOffset = 0
        if (offset >= text.length) return mode
        val cost: FloatArray
        // From mode 0, every other mode starts one unit dearer and mode 5 a quarter more. From
        // another mode, all start one unit higher except the current mode, which starts at zero.
        // This favours staying in the current mode.
        if (mode == 0){
            cost = floatArrayOf(0f, 1f, 1f, 1f, 1f, 1.25f)
        } else {
            cost = floatArrayOf(1f, 2f, 2f, 2f, 2f, 2.25f)
            // start with method from last break pos
            cost[mode] = 0f
        }
        while (true) {
            val breakingPos = offset + currentOffset
            if (breakingPos == text.length) {
                // reached the end, let's see which one has the least cost and decide from there
                val modes = ByteArray(6)
                val costCahced = IntArray(6)
                val minimum = findMinimums(cost, costCahced, modes)
                var minCount = 0
                for (i in 0 until 6) {
                    minCount += modes[i]
                }
                if (costCahced[0] == minimum) {
                    return 0
                }
                // a single cheapest method wins by priority, otherwise fall back to 1
                if (minCount == 1) {
                    if (modes[5] > 0) return 5
                    if (modes[4] > 0) return 4
                    if (modes[2] > 0) return 2
                    if (modes[3] > 0) return 3
                }
                return 1
            }
            val c = text[breakingPos]
            currentOffset += 1

            // In mode 0, two digits cost one unit together. Any other character first rounds the
            // running cost up, so a half-used digit slot is not shared with it.
            if (isDigit(c)) cost[0] += .5f
            else if (isExtendedLatin(c)) cost[0] = ceil(cost[0]) + 2F
            else cost[0] = ceil(cost[0]) + 1F

            // Mode 1 charges 2/3 for space, digits and uppercase letters, and 4/3 for anything
            // else. Codes 128 to 255 cost double that.
            if (c != ' ' && (c < '0' || c > '9' && c < 'A' || c > 'Z')) {
                if (isExtendedLatin(c)) {
                    cost[1] += (4F / 3F) * 2F
                } else {
                    cost[1] += 4F / 3F
                }
            } else {
                cost[1] += 2F / 3F
            }

            // Mode 2 mirrors mode 1, but lowercase letters take the cheap rate instead of
            // uppercase.
            if (c != ' ' && (c < '0' || c > '9' && c < 'a' || c > 'z')) {
                if (isExtendedLatin(c)) {
                    cost[2] += (4F / 3F) * 2F;
                } else {
                    cost[2] += 4F / 3F
                }
            } else {
                cost[2] += 2F / 3F;
            }

            // Mode 3 charges 2/3 only for the characters accepted by isAsciiSymbolOrAlnum. Any
            // other character costs 3 1/3, or 4 1/3 for codes 128 to 255.
            if (isAsciiSymbolOrAlnum(c)) {
                cost[3] += 2F / 3F;
            } else {
                if (isExtendedLatin(c)) {
                    cost[3] += 4F + 1F / 3F;
                } else {
                    cost[3] += 3F + 1F / 3F;
                }
            }

            // Mode 4 charges 3/4 for characters from space through '^'. Anything else costs 3 1/4,
            // or 4 1/4 for codes 128 to 255.
            if (c !in ' '..'^') {
                if (isExtendedLatin(c)) {
                    cost[4] += 4F + 1F / 4F;
                } else {
                    cost[4] += 3F + 1F / 4F;
                }
            } else {
                cost[4] += 3F / 4F;
            }

            // Mode 5 costs exactly one unit per character, whatever the character is.
            cost[5] += 1F

            // A decision is attempted only after at least four characters. Before that, or when no
            // rule below fires, the loop keeps reading until one fires or the end of the text is
            // reached.
            if (currentOffset >= 4) {
                val cachedCost = IntArray(6)
                val modes = ByteArray(6)
                findMinimums(cost, cachedCost, modes)
                var minCount = 0
                for (i in 0..5) {
                    minCount += modes[i]
                }

                if (cachedCost[0] < cachedCost[5]
                    && cachedCost[0] < cachedCost[1]
                    && cachedCost[0] < cachedCost[2]
                    && cachedCost[0] < cachedCost[3]
                    && cachedCost[0] < cachedCost[4]) {
                    return 0
                }

                // Mode 5 wins when it is strictly cheaper than mode 0, or when none of modes 1 to
                // 4 shares the minimum.
                if (cachedCost[5] < cachedCost[0]
                    || modes[1] + modes[2] + modes[3] + modes[4] == 0) {
                    return 5
                }

                if (minCount == 1) {
                    if (modes[4] > 0) {
                        return 4;
                    }
                    if (modes[2] > 0) {
                        return 2
                    }
                    if (modes[3] > 0) {
                        return 3
                    }
                }

                // Mode 1 must beat modes 0, 5, 4 and 2 by more than one whole unit. A tie with
                // mode 3 is then settled by scanning ahead.
                if (cachedCost[1] + 1 < cachedCost[0]
                    && cachedCost[1] + 1 < cachedCost[5]
                    && cachedCost[1] + 1 < cachedCost[4]
                    && cachedCost[1] + 1 < cachedCost[2]) {
                    if (cachedCost[1] < cachedCost[3]) {
                        return 1
                    }
                    if (cachedCost[1] == cachedCost[3]) {
                        // look past the next character for a terminator before choosing
                        var position = offset + currentOffset + 1
                        while (position < text.length) {
                            val char = text[position]
                            if (char == '\r' || char == '*' || char == '>') {
                                return 3
                            }
                            if (!isAsciiSymbolOrAlnum(char)) {
                                return 1
                            }
                            position++
                        }
                        return 1
                    }
                }
            }
        }
    }

    /**
     * Writes the rounded-up cost of each mode into costsCached and returns the smallest of them.
     * Each mode equal to that minimum gets a 1 in methodsMinimum, and every other mode gets a 0.
     * For costs 1.5, 2 and 1.2 in the first three slots, all three round to 2 and all three are
     * marked.
     */
    fun findMinimums(
        cost: FloatArray,
        costsCached: IntArray,
        methodsMinimum: ByteArray
    ): Int {
        var minimum = Int.MAX_VALUE
        methodsMinimum.fill(0)
        for (i in 0..5) {
            costsCached[i] = ceil(cost[i]).toInt()
            if (minimum > costsCached[i]) {
                minimum = costsCached[i]
                // A new, lower minimum clears the marks of modes that tied with the previous one.
                methodsMinimum.fill(0)
            }
            if (minimum == costsCached[i]) {
                methodsMinimum[i] = methodsMinimum[i].inc()
            }
        }
        return minimum
    }

    /**
     * Type 0 gives an .aac file in a per-user folder, named by time and a receiver suffix. Types 1
     * and 2 give one .m4a file per user. Any other type, or a directory that cannot be created,
     * returns null.
     */
    fun getAudioFilePath(type: Int, info: Bundle): String? {
        var result: String? = null
        LogFacade.debug(
            "AudioFileHelper", "getAudioFile type = $type, info = $info"
        )
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    val context: Context = AppContext2.getContext()
                    getAudioDir(context, "/dateAudio/")?.let {
                        val uid = info.getInt("extra_info_uid")
                        // Masking turns a negative uid into its unsigned 32-bit value before
                        // hashing, so uid -1 is hashed as "4294967295".
                        val mld = NetworkUtils.digestHex("" + (uid.toLong() and 0xFFFFFFFFL))
                        result = it.absolutePath + File.separator + mld + ".m4a"
                    }
                }
            } else {
                val context: Context = AppContext2.getContext()
                getAudioDir(context, "/tiebaAudio/")?.let {
                    val uid = info.getInt("extra_info_uid")
                    val mld = NetworkUtils.digestHex("" + (uid.toLong() and 0xFFFFFFFFL))
                    result = it.absolutePath + File.separator + mld + ".m4a"
                }
            }
        } else {
            val context: Context = AppContext2.getContext()
            getAudioDir(context, "/imaudio/")?.let {
                val uid = info.getInt("extra_info_uid")
                val audioTime = info.getLong("extra_info_time")
                val directCall = info.getBoolean("extra_info_receiver")
                val mld = NetworkUtils.digestHex("" + (uid.toLong() and 0xFFFFFFFFL))
                val direcory = File(it.absolutePath + File.separator + mld).also { dir ->
                    if (!dir.exists() && !dir.mkdirs()) {
                        // When the per-user folder cannot be created, this leaves the let block
                        // early and result stays null.
                        return@let
                    }
                }
                val callType = if (directCall) "_1" else "_0"
                result = direcory.absolutePath + File.separator + audioTime + callType + ".aac"
            }
        }
        HangUpTipComponent2.logTagged("getAudioFile fileName = ", result, "AudioFileHelper")
        return result
    }

    /**
     * type is appended directly to the base path, so it must begin with a separator. Storage falls
     * back to the cache directory when external storage is unmounted or getExternalFilesDir
     * returns null. The method returns null only when the directory neither exists nor can be
     * created.
     */
    fun getAudioDir(context: Context, type: String): File? {
        val baseDir = if (StorageUtils3.isExternalStorageMounted()) {
            context.getExternalFilesDir(null)
        } else null
        val item = baseDir ?: context.cacheDir
        return item?.let {
            File(it.absolutePath + type).let { audioDir ->
                if (audioDir.exists() || audioDir.mkdirs()) audioDir
                else null
            }
        }
    }

}
