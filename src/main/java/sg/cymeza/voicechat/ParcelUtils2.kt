/*
 * Gathers static helpers for color parsing, span setting, tagged Parcel writing, argument checks,
 * HTTP status tests and gzip text compression. Each Parcel field starts with a header int: a
 * fixed-size field packs its byte size into the high 16 bits and its id into the low 16, while any
 * other field sets the high 16 bits all to 1 and is followed by a length int that
 * finishObjectHeader fills in after the body, so beginObjectHeader and finishObjectHeader must
 * bracket every variable-length body.
 */
package sg.cymeza.voicechat

import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.util.Base64
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream

object ParcelUtils2 {
    /**
     * Empty input and any string Color.parseColor rejects both give Color.BLACK, the rejection
     * being logged; "#FF0000" gives opaque red, while "zz" is logged and yields black.
     */
    @JvmStatic
    fun parseColorOrDefault(colorString: String): Int {
        if (colorString.isEmpty()) {
            return Color.BLACK
        }
        try {
            return Color.parseColor(colorString)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("ColorUtil", "parseColor fail, colorString = " + colorString, e)
        }

        return Color.BLACK

    }

    /**
     * A range with end before start is dropped with no log; a range past the text length or with a
     * negative bound is logged instead of applied, so for length 5 the range 2..7 is logged and
     * 2..4 is set.
     */
    @JvmStatic
    fun setSpanSafely(textBuilder: SpannableStringBuilder, what: CharacterStyle, start: Int, end: Int, flag: Int) {
        if (end < start) return
        val len = textBuilder.length
        var errorMsg: String? = null
        if (start <= len && end <= len) {
            if (start < 0 || end < 0) {
                errorMsg = "start or end less than 0"
            }
        } else {
            errorMsg = ("start or end beyond len, text:" + textBuilder + ",range:" + start + "-"
                    + end + "),length:" + len)
        }
        if (errorMsg != null) {
            LogFacade.error("SpanEX#", errorMsg)
        } else {
            textBuilder.setSpan(what, start, end, flag)
        }
    }

    /**
     * Spans each non-overlapping occurrence of content, searching on from the end of the previous
     * match, so in "aaa" the content "aa" is linked only at 0..2; with no first match nothing is
     * spanned and an error is logged.
     */
    @JvmStatic
    fun setLink(textBuilder: SpannableStringBuilder,
                content: String,
                color: Int,
                onClick: Function0<kotlin.Unit>
    ) {
        val keyFirstIndex = StringUtils2.indexOf(textBuilder, content)
        if (keyFirstIndex >= 0) {
            var e = keyFirstIndex + content.length
            // Each occurrence gets its own span object, since setting the same span object again
            // on a SpannableStringBuilder moves it instead of adding a second range.
            val clickableSpan = ClickableLinkSpan(color, onClick, false)
            setSpanSafely(textBuilder, clickableSpan, keyFirstIndex, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            while (true) {
                // With empty content each match ends where it starts, so the extra 1 keeps the
                // search position moving forward.
                val index = StringUtils2.indexOf(textBuilder, content, if (content.isEmpty()) e + 1 else e)
                if (index < 0) break
                e = index + content.length
                val anotherClickSpan = ClickableLinkSpan(color, onClick, false)
                setSpanSafely(textBuilder, anotherClickSpan, index, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            LogFacade.error("SpanEX#", "setClick is null")
        }

    }

    /**
     * Null with ignore true writes a zero-size header so the id still appears; null with ignore
     * false writes nothing; otherwise the bundle goes in a length-prefixed block. The byte array,
     * int array, Parcelable, string, string array and Parcelable list writers follow the same
     * rule.
     */
    @JvmStatic
    fun writeBundle(out: Parcel, id: Int, bundle: Bundle?, ignore: Boolean) {
        if (bundle == null) {
            if (ignore) {
                writeSmallHeader(out, id, 0)
            }
        } else {
            val start = beginObjectHeader(out, id)
            out.writeBundle(bundle)
            finishObjectHeader(out, start)
        }
    }

    @JvmStatic
    fun writeByteArray(out: Parcel, id: Int, bytes: ByteArray?, ignore: Boolean) {
        if (bytes == null) {
            if (ignore) {
                writeSmallHeader(out, id, 0)
            }
        } else {
            val start = beginObjectHeader(out, id)
            out.writeByteArray(bytes)
            finishObjectHeader(out, start)
        }
    }

    /**
     * Fixed-size values use only the small header carrying their byte size, 8 here, and are
     * skipped entirely when null; writeInteger and writeLong do the same with sizes 4 and 8.
     */
    @JvmStatic
    fun writeDouble(out: Parcel, id: Int, double: kotlin.Double?) {
        if (double == null) return
        writeSmallHeader(out, id, 8)
        out.writeDouble(double)
    }

    @JvmStatic
    fun writeBinder(out: Parcel, id: Int, binder: IBinder?) {
        if (binder == null) return
        val position = beginObjectHeader(out, id)
        out.writeStrongBinder(binder)
        finishObjectHeader(out, position)
    }

    @JvmStatic
    fun writeIntArray(out: Parcel, id: Int, intArray: IntArray?, ignore: Boolean) {
        if (intArray == null) {
            if (ignore) {
                writeSmallHeader(out, id, 0)
            }
        } else {
            val position = beginObjectHeader(out, id)
            out.writeIntArray(intArray)
            finishObjectHeader(out, position)
        }
    }

    @JvmStatic
    fun writeInteger(out: Parcel, id: Int, int: kotlin.Int?) {
        if (int == null) return
        writeSmallHeader(out, id, 4)
        out.writeInt(int)
    }

    @JvmStatic
    fun writeLong(out: Parcel, id: Int, long: kotlin.Long?) {
        if (long == null) return
        writeSmallHeader(out, id, 8)
        out.writeLong(long)
    }

    @JvmStatic
    fun writeParcelable(out: Parcel, id: kotlin.Int, parcelable: Parcelable?, flags: kotlin.Int, ignore: kotlin.Boolean) {
        if (parcelable == null) {
            if (ignore) {
                writeSmallHeader(out, id, 0)
            }
        } else {
            val start = beginObjectHeader(out, id)
            parcelable.writeToParcel(out, flags)
            finishObjectHeader(out, start)
        }
    }

    @JvmStatic
    fun writeString(out: Parcel, id: kotlin.Int, string: kotlin.String?, ignore: kotlin.Boolean) {
        if (string == null) {
            if (!ignore) {
                return
            }
            writeSmallHeader(out, id, 0)
        } else {
            val start = beginObjectHeader(out, id)
            out.writeString(string)
            finishObjectHeader(out, start)
        }
    }

    @JvmStatic
    fun writeStringArray(out: Parcel, id: kotlin.Int, stringArray: Array<kotlin.String>?, ignore: kotlin.Boolean) {
        if (stringArray == null) {
            if (ignore) {
                writeSmallHeader(out, id, 0)
            }
        } else {
            val start = beginObjectHeader(out, id)
            out.writeStringArray(stringArray)
            finishObjectHeader(out, start)
        }
    }

    @JvmStatic
    fun writeStringList(out: Parcel, id: kotlin.Int, stringList: MutableList<kotlin.String>?) {
        if (stringList == null) return
        val start = beginObjectHeader(out, id)
        out.writeStringList(stringList)
        finishObjectHeader(out, start)
    }

    /**
     * Writes the count, then per element either 0 for null or the element's byte length followed
     * by its data; the slot first holds 1 and is overwritten by seeking back, since the length is
     * known only after writeToParcel, so an element writing 12 bytes gets 12.
     */
    @JvmStatic
    fun writeParcelableArray(out: Parcel, id: kotlin.Int, parcelables: Array<Parcelable?>?, flags: kotlin.Int) {
        if (parcelables == null) return
        val position = beginObjectHeader(out, id)
        val count = parcelables.size
        out.writeInt(count)
        for (i in 0 until count) {
            val parcelable = parcelables[i]
            if (parcelable == null) {
                out.writeInt(0)
                continue
            }
            val before = out.dataPosition()
            out.writeInt(1)
            val lengthStart = out.dataPosition()
            parcelable.writeToParcel(out, flags)
            val end = out.dataPosition()
            out.setDataPosition(before)
            out.writeInt(end - lengthStart)
            out.setDataPosition(end)
        }
        finishObjectHeader(out, position)
    }

    /**
     * Same element layout as writeParcelableArray, except elements are always written with flags
     * 0.
     */
    @JvmStatic
    fun writeParcelableList(out: Parcel, id: kotlin.Int, parcelables: MutableList<Parcelable?>?, ignore: kotlin.Boolean) {
        if (parcelables == null) {
            if (ignore) {
                writeSmallHeader(out, id, 0)
            }
        } else {
            val position = beginObjectHeader(out, id)
            val count = parcelables.size
            out.writeInt(count)
            for (i in 0 until count) {
                val parcelable = parcelables[i]
                if (parcelable == null) {
                    out.writeInt(0)
                    continue
                }
                val before = out.dataPosition()
                out.writeInt(1)
                val lengthStart = out.dataPosition()
                parcelable.writeToParcel(out, 0)
                val end = out.dataPosition()
                out.setDataPosition(before)
                out.writeInt(end - lengthStart)
                out.setDataPosition(end)
            }
            finishObjectHeader(out, position)
        }
    }

    /**
     * Setting the high 16 bits marks a length-prefixed field, so id 3 becomes 0xFFFF0003; the 0
     * written next is the length placeholder, and the returned position just after it is what
     * finishObjectHeader needs.
     */
    @JvmStatic
    fun beginObjectHeader(out: Parcel, id: Int): Int {
        out.writeInt(id.or(0xffff0000.toInt()))
        out.writeInt(0)
        return out.dataPosition()
    }

    /**
     * startPos minus 4 is the placeholder from beginObjectHeader; with startPos 8 and the body
     * ending at 28 it writes 20 there, then restores position 28 so writing can continue.
     */
    @JvmStatic
    fun finishObjectHeader(out: Parcel, startPos: Int) {
        val pos = out.dataPosition()
        out.setDataPosition(startPos - 4)
        out.writeInt(pos - startPos)
        out.setDataPosition(pos)
    }

    /**
     * id 2 with size 8 gives 0x00080002; ids must stay within 0 to 0xFFFF or their bits overlap
     * the size.
     */
    @JvmStatic
    fun writeSmallHeader(out: Parcel, id: Int, size: Int) {
        out.writeInt(id.or(size.shl(16)))
    }

    @JvmStatic
    fun requireNonNull(obj: Any?) {
        if (obj == null) {
            throw IllegalArgumentException("Object must not be null")
        }

    }

    @JvmStatic
    fun checkNotEmptyWithMessage(string: String?, message: String?) {
        if (string == null || string.isEmpty()) {
            throw IllegalArgumentException(message)
        }

    }

    @JvmStatic
    fun checkStringNotEmpty(string: String?) {
        if (string == null || string.isEmpty()) {
            throw IllegalArgumentException("String must not be empty")
        }

    }

    @JvmStatic
    fun checkTrue(isTrue: Boolean) {
        if (!isTrue) {
            throw IllegalArgumentException("Must be true")
        }
    }

    /**
     * Inclusive range: 200 and 299 count as success, 199 and 300 do not.
     */
    @JvmStatic
    fun isHttpSuccess(code: Int): Boolean {
        return code in 200..299
    }

    /**
     * Null or empty input returns an empty string; otherwise the UTF-8 bytes are gzipped and
     * Base64-encoded with DEFAULT flags, which wrap lines and end with a newline.
     */
    @JvmStatic
    fun compressToBase64(text: String?): String {
        var compressedByte: ByteArray? = null
        val out = ByteArrayOutputStream()
        if (text != null && text.isNotEmpty()) {
            try {
                val gzipOutputStream = GZIPOutputStream(out)
                gzipOutputStream.write(text.toByteArray(Charsets.UTF_8))
                // Closing finishes the gzip stream and writes its trailer, so it must come before
                // the buffer is read below; if writing throws, the error is logged and whatever
                // bytes reached the buffer are still encoded.
                gzipOutputStream.close()

            } catch (e: IOException) {
                Log.e("mh1", "compressToByte error : " + e.message)
            }
            compressedByte = out.toByteArray()
            return compressedByte?.let { Base64.encodeToString(it, Base64.DEFAULT) } ?: ""
        }
        return ""

    }

}
