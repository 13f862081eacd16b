/*
 * Opens a plain TCP connection to a fixed proxy address and then runs a SOCKS5-style handshake
 * toward the requested destination. The steps are a method greeting, one of two authentication
 * exchanges, a connect request that may carry a trailing host name, and a parse of the server's
 * reply. Each step writes a complete packet and then reads the answer byte by byte, failing with
 * an IOException on end of stream or on an error code. After connect, getInetAddress and getPort
 * report the destination rather than the proxy. The public fields are filled in during connect.
 */
package sg.cymeza.voicechat.proxy.socket;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;

import sg.cymeza.voicechat.StringFormat;

public final class Socks5Socket extends Socket {
    public final InetSocketAddress proxyAddress;
    /**
     * Null until connect runs; getInetAddress uses it when it is set.
     */
    public InetSocketAddress remoteAddress;
    public final int sessionId;
    public final byte mode;
    public final byte version;

    public int authMethod;
    public String remoteHost;
    public int remotePort;
    public final String defaultHost;

    public Socks5Socket(InetSocketAddress proxyAddress, int sessionId, byte mode, String host){
        this.proxyAddress = proxyAddress;
        this.sessionId = sessionId;
        this.mode = mode;
        // Fixed at 4; sent only as the last byte of the 0x90 authentication packet.
        this.version = 0x4;
        this.defaultHost = host;
    }

    public static class SocksException extends IOException {
        /**
         * Indexed by reply code minus one; for example, reply 5 maps to "Connection refused".
         */
        private final static String serverReplyMessage[] = new String[]{
                "General SOCKS server failure",
                "Connection not allowed by ruleset",
                "Network unreachable",
                "Host unreachable",
                "Connection refused",
                "TTL expired",
                "Command not supported",
                "Address type not supported"
        };

        public SocksException(String s) {
            super(s);
        }

        public static SocksException serverReplyException(byte reply) {
            int t = (reply & 0xFF);
            // Codes above 8 have no entry in the table and get a generic message.
            if (t > 8) {
                return new SocksException("PR-Socks5 Unknown reply");
            }
            return new SocksException("PR-Socks5"+serverReplyMessage[t-1]);
        }
    }

    /**
     * Builds five characters whose code points each range from 0 to 255, so the result is always
     * five chars long, though its encoded byte length can vary.
     */
    public static String randomString(){
        Random r = new Random();
        StringBuilder sb = new StringBuilder();
        int len = 0;
        do{
            sb.append((char) r.nextInt(256));
        }while(++len < 5);
        return sb.toString();
    }

    @Override
    public final void connect(SocketAddress endpoint, int timeout) throws IOException {
        if (endpoint == null) {
            throw new IllegalArgumentException("PR-Socks5 connect: The address can't be null");
        }
        if (timeout < 0) {
            throw new IllegalArgumentException("PR-Socks5 connect: timeout can't be negative");
        }

        if (isClosed()) {
            throw new SocketException("PR-Socks5 Socket is closed");
        }

        if (isConnected()) {
            throw new SocketException("PR-Socks5 already connected");
        }

        if(!(endpoint instanceof InetSocketAddress)){
            throw new IllegalArgumentException("PR-Socks5 Unsupported address type");
        }

        InetSocketAddress dest = (InetSocketAddress)endpoint;
        this.remoteAddress = dest;
        this.remoteHost = remoteAddress.getHostString();
        this.remotePort = remoteAddress.getPort();

        if(!isConnected()) {
            super.connect(this.proxyAddress, timeout);
        }
        OutputStream os = getOutputStream();

        // 与 Socks 服务器协商
        byte[] greeting = new byte[]{
                5,
                2,
                (byte)0x90,
                2
        };
        os.write(greeting);
        os.flush();

        // 服务器确认
        InputStream is = getInputStream();
        byte[] reply = new byte[2];
        // Reads exactly two bytes, the version and the chosen method.
        for(int i=0;i<2;++i){
            int r = is.read();
            if(r < 0){
                throw new IOException("PR-Socks5 End of stream");
            }
            reply[i] = (byte)r;
        }
        if(reply[0] != 5){
            throw new SocksException("PR-Socks5 Remote server don't support SOCKS5");
        }
        authMethod = reply[1];
        // authMethod is an int widened from a signed byte, so a reply of 0x90 becomes -112;
        // (byte)0x90 is also -112, so the comparison still matches.
        if(authMethod != 2 && authMethod != (byte)0x90){
            throw new SocksException("PR-Socks5 Remote server don't user/password auth");
        }

        is = getInputStream();
        os = getOutputStream();
        // 与 Socks 服务器协商
        if(authMethod ==2){
            // Username/password sub-negotiation: version 1, then a length and the bytes of each
            // field. For example, sessionId 7 and mode 2 produce "7|4|2|" followed by five random
            // characters.
            String username = sessionId+"|4|"+mode+"|"+randomString();
            String password = randomString();
            byte usernameLen =(byte)username.getBytes().length;
            byte passwordLen =(byte)password.getBytes().length;
            byte[] greeting2 = new byte[3 + usernameLen + passwordLen];
            greeting2[0]=1;
            greeting2[1]=usernameLen;
            System.arraycopy(username.getBytes(), 0, greeting2, 2, usernameLen);
            greeting2[2+usernameLen]=passwordLen;
            System.arraycopy(password.getBytes(), 0, greeting2, 3 + usernameLen, passwordLen);
            os.write(greeting2);
            os.flush();
        }else if(authMethod==(byte)0x90){
            // The packet is 7 bytes: 1, then sessionId as 4 little-endian bytes (258 becomes 02 01
            // 00 00), then mode, then version.
            ByteBuffer buffer = ByteBuffer.allocate(7);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put((byte) 1); //1字节
            buffer.putInt(sessionId); //4字节
            buffer.put(mode); //1字节
            buffer.put(version); //1字节
            //翻转缓冲区，准备读取数据
            buffer.flip();
            // array() returns the whole backing array regardless of flip; since all 7 bytes were
            // filled, all of them are sent.
            os.write(buffer.array());
            os.flush();
        }

        // Both authentication branches expect a 2-byte status, and a second byte of 0 means
        // success. Any other value closes the streams and the socket before throwing.
        byte[] userPasswordStutas = new byte[2];
        int r, i = 0;
        do {
            r = is.read();
            if (r < 0) {
                throw new IOException("PR-Socks5 End of stream");
            }
            userPasswordStutas[i] = (byte)r;
        } while (++i < 2);

        if(userPasswordStutas[1] != 0){
            os.close();
            is.close();
            close();
            throw new SocksException("PR-Socks5 Username or password error");
        }

        os = getOutputStream();
        String remoteHostName = remoteHost;
        // Falls back to the host given at construction when the destination has no host string.
        if (TextUtils.isEmpty(remoteHost)) {
            remoteHostName = defaultHost;
        }
        // One extra byte is reserved for the length prefix; for example, an 11-character name
        // gives 12. Names longer than 254 characters are dropped entirely.
        int userInfoLen = TextUtils.isEmpty(remoteHostName)?0:remoteHostName.length()+1;
        if (userInfoLen > 255) {
            userInfoLen = 0;
        }
        int port = dest.getPort();
        byte[] send;
        byte[] ip;
        int addrLen;
        int atyp = 0;
        boolean remoteBoolean = dest.isUnresolved();
        // An unresolved destination is sent by name as address type 3, prefixed by its length.
        // Resolved destinations use type 1 (4 bytes, 10-byte packet) or type 4 (16 bytes, 22-byte
        // packet): a 4-byte header, the address, then a 2-byte port.
        if(remoteBoolean){
            byte[] name = dest.getHostName().getBytes("ISO-8859-1");
            addrLen = name.length + 1;
            send = new byte[6 + addrLen + userInfoLen];
            ip = new byte[addrLen];
            ip[0] = (byte)name.length;
            System.arraycopy(name, 0, ip, 1, name.length);
            atyp = 3;
        }else {
            ip = dest.getAddress().getAddress();
            addrLen = ip.length;
            if(addrLen == 4) {
                send = new byte[10 + userInfoLen];
                atyp = 1;
            }else if(addrLen == 16){
                send = new byte[22 + userInfoLen];
                atyp = 4;
            }else{
                throw new SocksException("PR-Socks5 Address error");
            }
        }
        System.arraycopy(ip, 0, send, 4, addrLen);
        send[0] = 5;
        send[2] = 0;
        send[3] = (byte)atyp;

        // The port is written big-endian: 8080 becomes 0x1F 0x90.
        send[4 + addrLen] = (byte)((port & 0xFF00) >> 8);
        send[4 + addrLen + 1] = (byte)(port & 0xFF);
        // When a host name is attached, the command byte becomes 0x11 instead of 1 and the name
        // follows the port as a length byte plus its bytes.
        if(userInfoLen > 0){
            String username = remoteHostName;
            send[1] = (byte)0x11;
            send[4 + addrLen + 2] = (byte)(userInfoLen - 1);
            System.arraycopy(username.getBytes("ISO-8859-1"), 0, send, 4 + addrLen + 3, userInfoLen - 1);
        } else {
            send[1] = 1;
        }

        os.write(send);
        os.flush();

        is = getInputStream();

        ByteArrayOutputStream bout = new ByteArrayOutputStream();

        i = 0;
        // Reads the 4-byte reply header; the last byte read is the address type, which decides how
        // many more bytes follow.
        do {
            r = is.read();
            bout.write(r);
        } while (++i < 4);

        byte addrType = (byte)r;
        if (addrType == 1) {
            i = 0;
            do {
                r = is.read();
                bout.write(r);
            } while (++i < 6);
        } else if (addrType == 3) {
            int len = is.read();
            bout.write(len);
            // A domain-type reply carries a length byte, then the name, then 2 port bytes, hence
            // len + 2.
            for (i = 0; i < len + 2; ++i) {
                r = is.read();
                bout.write(r);
            }
        } else if (addrType == 4) {
            i = 0;
            do {
                r = is.read();
                bout.write(r);
            } while (++i < 18);
        } else {
            throw new SocksException(StringFormat.format("PR-Socks5 Address type not support, type value: ", addrType));
        }

        byte[] temp = bout.toByteArray();
        // Byte 1 of the reply is the status; the bound address that follows is read only to
        // consume it and is then discarded.
        byte replay = temp[1];
        if(replay != 0){
            throw SocksException.serverReplyException(replay);
        }
    }

    @Override
    public final InetAddress getInetAddress() {
        try {
            if(this.remoteAddress != null){
                return this.remoteAddress.getAddress();
            }
            return InetAddress.getByName(remoteHost);
        } catch (UnknownHostException e) {
            Log.e("PR-Socks5Socket", "getInetAddress fail", e);
            return null;
        }
    }

    @Override
    public final int getPort() {
        // Reports the destination port recorded by connect, which is 0 before connect runs.
        return this.remotePort;
    }

}
