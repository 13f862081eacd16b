/*
 * Holds the result of a client IP lookup (result code, IP as an int, country code and ASN)
 * together with the time it was recorded, and carries it across Android Parcel boundaries. The
 * four-argument constructor stamps updateTime with the current wall-clock milliseconds. The Parcel
 * constructor and writeToParcel must read and write the five fields in the same order, or values
 * would shift into the wrong fields.
 */
package sg.cymeza.voicechat.titan.clientipinfo

import android.os.Parcel
import android.os.Parcelable

class ClientIpInfoData() : Parcelable {
    /**
     * Instances made with the no-argument constructor, including those from newArray, start with
     * result code 3.
     */
    var clientIpResCode = 3
    var clientIp = 0
    var clientIpCountryCode = ""
    var clientIpAsn = 0
    var updateTime = 0L

    constructor(clientIpResCode: Int, clientIp: Int, countryCode: String, clientIpAsn: Int) : this() {
        this.clientIpResCode = clientIpResCode
        this.clientIp = clientIp
        this.clientIpCountryCode = countryCode
        this.clientIpAsn = clientIpAsn
        this.updateTime = System.currentTimeMillis()
    }

    constructor(parcel: Parcel) : this() {
        clientIpResCode = parcel.readInt()
        clientIp = parcel.readInt()
        // A null string from the parcel becomes an empty country code, so the field is never null.
        clientIpCountryCode = parcel.readString() ?: ""
        clientIpAsn = parcel.readInt()
        updateTime = parcel.readLong()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(clientIpResCode)
        dest.writeInt(clientIp)
        dest.writeString(clientIpCountryCode)
        dest.writeInt(clientIpAsn)
        dest.writeLong(updateTime)
    }

    /**
     * The output labels the country code as backendCountryCode and the ASN as asn, so log lines
     * differ from the property names.
     */
    override fun toString() =
        "ClientIpInfoData" +
                "(clientIpResCode=$clientIpResCode" +
                ", clientIp=$clientIp" +
                ", backendCountryCode='$clientIpCountryCode'," +
                " asn=$clientIpAsn," +
                " updateTime=$updateTime)"

    companion object CREATOR : Parcelable.Creator<ClientIpInfoData> {
        override fun createFromParcel(parcel: Parcel): ClientIpInfoData = ClientIpInfoData(parcel)

        /**
         * Each array slot is filled with a default instance rather than left null.
         */
        override fun newArray(size: Int): Array<ClientIpInfoData?> = Array(size) { ClientIpInfoData() }
    }
}
