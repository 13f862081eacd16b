/*
 * Receives a callback at each stage of a Call2's life: start, DNS lookup, connect and TLS,
 * connection acquire and release, request and response headers and bodies, and then end or
 * failure. Each method is an empty hook, so a subclass overrides only the stages it cares about.
 * NOOP is a shared listener that ignores every event, and Factory creates listeners when asked.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.internal.connection.RealConnection;

/**
 * Default implementations do nothing. Override only the methods you need.
 */
public abstract class ConnectionEventListener {
  /**
   * NOOP has no state and reacts to nothing, so one instance can be used wherever a listener is
   * needed but nothing should be observed.
   */
  public static final ConnectionEventListener NOOP = new ConnectionEventListener() {
  };

  public void onCallStart(Call2 call) {
  }

  public void onCallEnd(Call2 call) {
  }

  /**
   * Receives the IOException that ended the call, so a listener can tell a failed call from one
   * that completed.
   */
  public void onCallFailed(Call2 call, IOException ioe) {
  }

  public void onDnsStart(Call2 call, String domainName) {
  }

  public void onDnsResult(Call2 call, String domainName, List<InetAddress> inetAddressList) {
  }

  public void onConnectStart(
      Call2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {
  }

  public void onSecureConnectStart(Call2 call) {
  }

  public void onSecureConnectEnd(Call2 call, Handshake handshake) {
  }

  /**
   * Receives the address and proxy that were tried along with the exception, so a listener can
   * tell which route failed.
   */
  public void onConnectFailed(
      Call2 call, InetSocketAddress inetSocketAddress, Proxy proxy, IOException ioe) {
  }

  /**
   * Receives the protocol that was agreed on, along with the route that succeeded.
   */
  public void onConnectEnd(
      Call2 call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
  }

  public void onConnectionAcquired(Call2 call, RealConnection realConnection) {
  }

  public void onConnectionReleased(Call2 call, RealConnection realConnection) {
  }

  public void onRequestStart(Call2 call) {
  }

  public void onRequestHeadersSent(Call2 call, okhttp3.Request request) {
  }

  public void onRequestBodyStart(Call2 call) {
  }

  public void onRequestBodyBytes(Call2 call, long byteCount) {
  }

  public void onResponseHeadersStart(Call2 call) {
  }

  public void onResponseHeadersReceived(Call2 call, okhttp3.Response httpResponse) {
  }

  public void onResponseBodyStart(Call2 call) {
  }

  public void onResponseBodyEnd(Call2 call, long byteCount) {
  }

  public interface Factory {
    ConnectionEventListener createListener();
  }
}
