/*
 * Turns on TLS session tickets for an SSLSocket through the Android SSLSockets API.
 */
package sg.cymeza.voicechat;

import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public final class SslSocketHelper {
   public static void enableSessionTickets(SSLSocket socket) {
      SSLSockets.setUseSessionTickets(socket, true);
   }
}
