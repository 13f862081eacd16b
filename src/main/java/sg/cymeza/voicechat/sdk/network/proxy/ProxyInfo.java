/*
 * Holds a proxy endpoint: an address, a port and an optional username and password. It can be
 * built from fields, copied from any ProxyConfig2, or read back from a Parcel. In parcel form the
 * address travels as one 4-byte int, so an IPv6 address is cut to its last four bytes, followed by
 * the port, the credentials and an IPv6 flag. When the flag is set, the Parcel constructor
 * rebuilds an IPv4 address and then asks NetworkUtils for a NAT64 form of it. nat64ToIpv6Proxy
 * produces the same kind of synthesized copy on demand.
 */
package sg.cymeza.voicechat.sdk.network.proxy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProxyConfig2;
import sg.cymeza.voicechat.YYLog;

/**
 * data structure of proxy info
 */
public class ProxyInfo implements Parcelable, ProxyConfig2, Serializable {

    private static final long serialVersionUID = 1L;
    private InetAddress mInetAddress;
    /**
     * Kept as a signed short, so ports above 32767 are stored as negative values. getSocketAddress
     * masks the value back to the 0..65535 range.
     */
    private short mProxyPort;
    private String mAuthUserName;
    private String mAuthPassword;

    public ProxyInfo(InetAddress inetAddress, short proxyPort, String authUserName, String authPassword) {
        this.mInetAddress = inetAddress;
        this.mProxyPort = proxyPort;
        this.mAuthUserName = authUserName;
        this.mAuthPassword = authPassword;
    }

    public ProxyInfo(ProxyConfig2 config) {
        this.mInetAddress = config.getInetAddress();
        this.mProxyPort = config.getProxyPort();
        this.mAuthUserName = config.getUserName();
        this.mAuthPassword = config.getPassword();
    }

    public ProxyInfo(Parcel in) {
        // The first int is the address as packed by getProxyIp, with its lowest byte as the first
        // octet.
        int _in = in.readInt();
        // writeToParcel widens the short with sign extension. Masking to 16 bits and casting back
        // restores the same bits; for example, port 65535 is stored as -1 and read back as -1.
        int dataAvail = in.readInt() & 0xffff;
        int proxyPort = dataAvail;
        this.mProxyPort = (short)proxyPort;
        this.mAuthUserName = in.readString();
        this.mAuthPassword = in.readString();
        YYLog.info("ProxyInfo", "Parcel in.dataAvail() " + in.dataAvail());
        boolean isIpv6 = false;
        // The trailing flag is read only if at least 4 bytes remain, so a parcel without it
        // decodes as plain IPv4.
        if (in.dataAvail() >= 4 && in.readInt() == 1) {
            isIpv6 = true;
        }
        try {
            // Unpacks the int low byte first: 0x0100007F gives bytes 7F, 00, 00, 01, which is
            // 127.0.0.1.
            InetAddress inetAddress = InetAddress.getByAddress(new byte[] { (byte)_in, (byte)(_in >>> 8), (byte)(_in >>> 16), (byte)(_in >>> 24) });
            this.mInetAddress = inetAddress;
            if (!isIpv6 || inetAddress == null) {
                return;
            }
            // fix NAT64 result
            inetAddress = NetworkUtils.synthesizeNat64Address(this.mInetAddress, NetworkUtils.getCurrentConfigString());
            // If NAT64 synthesis yields nothing, the IPv4 address stays in place.
            if (inetAddress != null) {
                this.mInetAddress = inetAddress;
            }
            return;
        } catch (UnknownHostException unknownHostException) {
            YYLog.error("ProxyInfo", "get proxy InetAddress failed " + unknownHostException.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (obj != null
                && this.getClass() == obj.getClass()) {
            ProxyInfo proxyInfo = (ProxyInfo)obj;
            InetAddress inetAddress = this.mInetAddress;
            // An instance with a null address equals only itself, even against another object
            // whose fields all match.
            return inetAddress != null
                    && inetAddress.equals(proxyInfo.mInetAddress)
                    && this.mProxyPort == proxyInfo.mProxyPort
                    && TextUtils.equals(this.mAuthUserName, proxyInfo.mAuthUserName)
                    && TextUtils.equals(this.mAuthPassword, proxyInfo.mAuthPassword);
        }
        else {
            return false;
        }
    }

    @Override
    public InetAddress getInetAddress() {
        return this.mInetAddress;
    }

    @Override
    public String getPassword() {
        return this.mAuthPassword;
    }

    public int getProxyIp() {
        InetAddress inetAddress = this.mInetAddress;
        if (inetAddress == null) {
            return 0;
        }
        byte[] address = inetAddress.getAddress();
        // Only the last four bytes of a 16-byte address are kept so the result fits in one int.
        if (this.mInetAddress instanceof Inet6Address && address.length == 16) {
            address = Arrays.copyOfRange(address, 12, 16);
        }
        return NetworkUtils.bytesToIntLE(address);
    }

    @Override
    public short getProxyPort() {
        return this.mProxyPort;
    }

    public InetSocketAddress getSocketAddress() {
        // The mask turns the signed short into the unsigned port that InetSocketAddress expects. A
        // null address yields null instead of a socket address.
        return this.mInetAddress == null ? null : new InetSocketAddress(this.mInetAddress, this.mProxyPort & 0xffff);
    }

    @Override
    public String getUserName() {
        return this.mAuthUserName;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { this.mInetAddress, this.mProxyPort, this.mAuthUserName, this.mAuthPassword });
    }

    public boolean isAuthEnabled() {
        // Authentication counts as enabled only when both the username and the password are
        // non-empty.
        return !TextUtils.isEmpty(this.mAuthUserName) && !TextUtils.isEmpty(this.mAuthPassword);
    }

    public boolean isIpv6() {
        return this.mInetAddress instanceof Inet6Address;
    }

    public ProxyInfo nat64ToIpv6Proxy() {
        ProxyInfo proxyInfo = null;
        // Returns null when synthesis fails; otherwise it returns a new instance that keeps this
        // instance's port and credentials.
        InetAddress inetAddress = NetworkUtils.synthesizeNat64Address(this.mInetAddress, NetworkUtils.getCurrentConfigString());
        if (inetAddress != null) {
            proxyInfo = new ProxyInfo(inetAddress, this.mProxyPort, this.mAuthUserName, this.mAuthPassword);
        }
        return proxyInfo;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        InetAddress inetAddress = this.mInetAddress;

        return stringBuilder
                .append(inetAddress == null ? "null" : inetAddress.getHostAddress())
                .append(":")
                .append(this.mProxyPort)
                .toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order here must match the Parcel constructor: address int, port, username,
        // password, IPv6 flag.
        out.writeInt(this.getProxyIp());
        out.writeInt(this.mProxyPort);
        out.writeString(this.mAuthUserName);
        out.writeString(this.mAuthPassword);
        // The reader needs this flag because only four address bytes travel; with it set, the
        // reader redoes the NAT64 synthesis.
        out.writeInt(this.mInetAddress instanceof Inet6Address ? 1 : 0);
    }

    /**
     * The Parcelable factory delegates to the Parcel constructor.
     */
    public static final Creator<ProxyInfo> CREATOR = new Creator<ProxyInfo>() {
        @Override
        public ProxyInfo createFromParcel(Parcel in) {
            return new ProxyInfo(in);
        }

        @Override
        public ProxyInfo[] newArray(int size) {
            return new ProxyInfo[size];
        }
    };

}
