/*
 * Groups file, stream, bundle and clamping helpers, and exposes the current flag value as a
 * ValueSupplier.
 */
package sg.cymeza.voicechat

import android.os.Bundle

import com.yy.iheima.util.Country

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtils : ValueSupplier<Any?> {
    fun deleteRecursively(f: File?): Boolean {
        if (f == null) return true
        if (f.isDirectory) {
            // Children are deleted first because a non-empty directory can't be deleted. The first
            // child that fails stops the walk and returns false, leaving the rest in place.
            f.list()?.forEach { child ->
                if (!deleteRecursively(File(f, child))) return false
            }
        }
        return f.delete()
    }

    /**
     * phone has no default and comes after the defaulted parameters, so a caller that skips any
     * default must pass phone by name.
     */
    fun buildPhoneBundle(phoneNo: String, country: Country, pinType: Byte, setPwd: Boolean = false, source: Int = 1, hasGetPin: Boolean = false, phone: Long): Bundle {
        val intent = Bundle()
        intent.putString("phone_no", phoneNo)
        intent.putParcelable("country", country)
        intent.putByte("pin_type", pinType)
        intent.putBoolean("set_pwd", setPwd)
        intent.putInt("source", source)
        intent.putBoolean("has_get_pin", hasGetPin)
        intent.putLong("phone", phone)
        return intent
    }

    /** Length in bytes; 0 for a null or missing file. */
    fun fileSize(f: File?): Long = if (f != null && f.exists()) f.length() else 0L

    @Throws(IOException::class)
    fun copyStream(ins: InputStream, out: OutputStream) {
        val buffer = ByteArray(8 * 1024)
        var c: Int

        while (true) {
            // Loops until read returns -1; neither stream is flushed or closed here.
            c = ins.read(buffer)
            if (c >= 0) {
                out.write(buffer, 0, c)
            } else {
                break
            }
        }
    }

    fun clamp(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value

    /**
     * Throws ClassCastException if the supplier's value is not a FlagValues.
     */
    override fun get(): Any? = (FlagSupplierHolder.supplier.get() as FlagValues).currentValue()
}
