/*
 * OkHttp interceptor that, when a current HttpStatRecord exists, records the connection's remote
 * address as a packed int. It also sets proxyType 2 when the socket is a Socks5Socket. The request
 * itself always proceeds unchanged.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Field;

import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.RealInterceptorChain;

import sg.cymeza.voicechat.hamohttp.proxy.Socks5Socket;

public final class Socks5ProxyInterceptor implements okhttp3.Interceptor {
    public Socks5ProxyInterceptor() {
    }

    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        okhttp3.Request request = chain.request();

        // A null stat skips all recording, but the request still proceeds.
        HttpStatRecord httpstat =
                HttpStatManager2.Holder.INSTANCE.getCurrentStat();

        if (httpstat != null) {
            okhttp3.Connection connection = chain.connection();
            if (connection != null) {
                okhttp3.Route router = ((RealConnection) connection).route();
                // A missing route or address leaves remoteIp as it was.
                if (router == null || router.socketAddress() == null || router.socketAddress().getAddress() == null) {
                    // ignore
                } else {
                    try {
                        byte[] ips = ((RealConnection) connection).route().socketAddress().getAddress()
                                .getAddress();
                        httpstat.remoteIp = (toUnsignedInt(ips[0]))
                                | (toUnsignedInt(ips[1]) << 8)
                                | (toUnsignedInt(ips[2]) << 16)
                                | (toUnsignedInt(ips[3]) << 24);
                    } catch (Exception e) {
                        // Any failure while reading the address, such as fewer than four bytes,
                        // records 0.
                        httpstat.remoteIp = 0;
                    }
                }
            }

            boolean isSocke5Socket = false;
            // The instanceof test also makes a null connection skip the socket checks.
            if ((connection != null) && (connection instanceof RealConnection)) {
                RealConnection realConnection = (RealConnection) connection;
                // socket() is checked first, then the private rawSocket field by reflection. A
                // reflection failure is logged and leaves proxyType as it was. proxyType 2 marks a
                // SOCKS5 socket.
                if (realConnection.socket() instanceof Socks5Socket) {
                    isSocke5Socket = true;
                } else {
                    try {
                        Field field = RealConnection.class.getDeclaredField("rawSocket");
                        field.setAccessible(true);
                        Object rawSocket = field.get(realConnection);
                        boolean isSocks5 = (rawSocket instanceof Socks5Socket);
                        if (isSocks5){
                            isSocke5Socket = true;
                        }
                    } catch (Throwable e){
                        CoroutineSupport.logErrorWithStack("BH-HamoHttp", "get rawSocket fail", e);
                    }
                }
            }
            // A connection that is not SOCKS5 leaves proxyType unchanged.
            if (isSocke5Socket){
                httpstat.proxyType = 2;
            }
        }
        return chain.proceed(request);
    }


    /**
     * Returns the byte read as unsigned, from 0 to 255. Bit 7 is restored separately, so -1 (0xFF)
     * gives 0x7F | 0x80 = 255, which matches value & 0xFF.
     */
    public static int toUnsignedInt(byte value) {
        // Java does not have an unsigned type, so bytes must be converted to ints.
        int unsignedValue = value & 0x7F;
        if (value < 0) {
            unsignedValue |= 0x80;
        }
        return unsignedValue;
    }
}
