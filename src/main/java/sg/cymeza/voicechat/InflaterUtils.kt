package sg.cymeza.voicechat

import android.content.Context
import android.view.LayoutInflater

/** The LayoutInflater of a context or activity. */
object InflaterUtils {
    @JvmStatic
    fun getInflater(context: Context): LayoutInflater = LayoutInflater.from(context)

    @JvmStatic
    fun getLayoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)
}
