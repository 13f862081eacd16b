/*
 * Holds one websocket endpoint as an immutable value that can be passed through Android Parcels: a
 * url, a host, a TLS spec name and two int settings. writeToParcel writes the three strings and
 * then the two ints. The private Parcel constructor reads them back in that same order, so any
 * field added or reordered must change both methods together.
 */
package sg.cymeza.voicechat.titan.antiban;

import android.os.Parcel;
import android.os.Parcelable;

public class WebsocketAddr implements Parcelable {

    /**
     * Parcelable requires this creator. It rebuilds instances through the private Parcel
     * constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<WebsocketAddr> CREATOR = new Parcelable.Creator() {
        @Override
        public WebsocketAddr createFromParcel(Parcel parcel) {
            return new WebsocketAddr(parcel);
        }

        @Override
        public WebsocketAddr[] newArray(int size) {
            return new WebsocketAddr[size];
        }
    };

    private final int dfMode;
    private final int externalClient;
    private final String host;
    private final String tlsSpecName;
    private final String url;

    public WebsocketAddr(String url, String host, String tlsSpecName, int externalClient, int dfMode) {
        this.url = url;
        this.host = host;
        this.tlsSpecName = tlsSpecName;
        this.externalClient = externalClient;
        this.dfMode = dfMode;
    }

    /**
     * Turns a null string read from the parcel into "". A WebsocketAddr written with a null url
     * therefore comes back with url "", not null.
     */
    private static String readString(Parcel parcel) {
        String readString = parcel.readString();
        if (readString == null) {
            readString = "";
        }
        return readString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDfMode() {
        return this.dfMode;
    }

    public int getExternalClient() {
        return this.externalClient;
    }

    public String getHost() {
        return this.host;
    }

    public String getTlsSpecName() {
        return this.tlsSpecName;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String toString() {
        // Joins the fields with colons, for example "u:h:t:1:0". Fields that themselves contain
        // colons make the result ambiguous, so it is only good for logging.
        return this.url + ":" + this.host + ":" + this.tlsSpecName + ":" + this.externalClient + ":" + this.dfMode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.url);
        parcel.writeString(this.host);
        parcel.writeString(this.tlsSpecName);
        parcel.writeInt(this.externalClient);
        parcel.writeInt(this.dfMode);
    }

    /**
     * Must read exactly the order writeToParcel writes: url, host, tlsSpecName, externalClient,
     * dfMode.
     */
    private WebsocketAddr(Parcel parcel) {
        this.url = readString(parcel);
        this.host = readString(parcel);
        this.tlsSpecName = readString(parcel);
        this.externalClient = parcel.readInt();
        this.dfMode = parcel.readInt();
    }
}
