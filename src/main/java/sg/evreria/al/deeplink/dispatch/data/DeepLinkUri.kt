/*
 * Holds a deep link's scheme, host and a string-keyed parameter map, and carries it across Parcel
 * boundaries. writeToParcel and createFromParcel must keep the same order: scheme, host, pair
 * count, then key/value strings.
 */
package sg.evreria.al.deeplink.dispatch.data

import android.os.Parcel
import android.os.Parcelable

data class DeepLinkUri(
    val scheme: String,
    val host: String,
    val parameters: Map<String, String?>
) : Parcelable {
    /**
     * @return Parameter element from [parameters] by [key] or null if not found.
     */
    fun getParameter(key: String): String? = parameters[key]

    /**
     * @return Parameter element from [parameters] by [key] or empty string otherwise.
     */
    fun getParameterNotNull(key: String): String = getParameter(key).orEmpty()

    /**
     * @return Indicates that [host] is not empty.
     */
    fun isValid(): Boolean = host.isNotEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(scheme)
        out.writeString(host)
        // The count tells the reader how many pairs follow; for example, two parameters write the
        // int 2 and then four strings.
        out.writeInt(parameters.size)
        parameters.forEach { (key, value) ->
            out.writeString(key)
            // A null value is written as is and comes back as null.
            out.writeString(value)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkUri> = DeepLinkUriCreator()
    }

    class DeepLinkUriCreator : Parcelable.Creator<DeepLinkUri> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): DeepLinkUri {
            val scheme = parcel.readString()
            val host = parcel.readString()
            val parametersSize = parcel.readInt()
            // LinkedHashMap keeps the written pair order, and keys are typed nullable because
            // readString returns String?.
            val parameters = LinkedHashMap<String?, String?>(parametersSize).apply {
                for (index in 0 until parametersSize) {
                    put(parcel.readString(), parcel.readString())
                }
            }
            // The !! throws if scheme or host came back null.
            return DeepLinkUri(scheme!!, host!!, parameters as Map<String, String?>)
        }

        override fun newArray(size: Int): Array<DeepLinkUri?> = arrayOfNulls(size)
    }
}
