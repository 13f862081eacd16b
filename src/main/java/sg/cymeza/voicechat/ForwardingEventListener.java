/*
 * Wraps a ConnectionEventListener that may be null and passes every network-call event on to it
 * unchanged. When metrics is set, four callbacks also update counters in TitanStats: request-body
 * starts raise reqCount and record the path's extension, sent body bytes add to sendBytes,
 * received body bytes add to recvBytes, and call ends raise resCount. Forwarding always happens
 * first and outside the lock, and the counter update follows under the lock, so a slow delegate
 * delays counting. With metrics null the class only forwards, and with delegate null events only
 * feed the counters.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Protocol;
import okhttp3.internal.connection.RealConnection;

public final class ForwardingEventListener extends ConnectionEventListener {
    /**
     * Held around every counter update, so events from calls on different threads can't interleave
     * their changes to the shared TitanStats.
     */
    public final Object lock = new Object();
    /**
     * May be null: every callback checks it and then skips forwarding.
     */
    public final ConnectionEventListener delegate;
    /**
     * The target of the counters; while null, every counting step is skipped. It is read inside
     * the lock, so a new value applies from the next counted event.
     */
    public TitanStats metrics;

    /**
     * Accepts a null delegate.
     */
    public ForwardingEventListener(ConnectionEventListener connectionEventListener) {
        this.delegate = connectionEventListener;
    }

    /**
     * Connection, DNS, header, TLS, connect and call-start events are only forwarded and change no
     * counter.
     */
    @Override
    public final void onConnectionAcquired(Call2 call, RealConnection realConnection) {
        // Each callback copies delegate to a local before the null check and then forwards; the
        // same pattern repeats in every method below.
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onConnectionAcquired(call, realConnection);
        }
    }

    @Override
    public final void onConnectionReleased(Call2 call, RealConnection realConnection) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onConnectionReleased(call, realConnection);
        }
    }

    @Override
    public final void onDnsResult(Call2 call, String domainName, List<InetAddress> inetAddressList) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onDnsResult(call, domainName, inetAddressList);
        }
    }

    @Override
    public final void onDnsStart(Call2 call, String domainName) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onDnsStart(call, domainName);
        }
    }

    @Override
    public final void onRequestBodyBytes(Call2 call, long byteCount) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onRequestBodyBytes(call, byteCount);
        }
        // sendBytes adds up across all calls. For example, two reports of 100 and 250 bytes raise
        // it by 350 if metrics was set for both.
        synchronized (this.lock) {
            TitanStats titanStats = this.metrics;
            if (titanStats != null) {
                titanStats.sendBytes += byteCount;
            }
        }
    }

    @Override
    public final void onRequestStart(Call2 call) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onRequestStart(call);
        }
    }

    @Override
    public final void onRequestHeadersSent(Call2 call, okhttp3.Request request) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onRequestHeadersSent(call, request);
        }
    }

    @Override
    public final void onRequestBodyStart(Call2 call) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onRequestBodyStart(call);
        }
        // reqCount grows once per request-body start, so requests that never reach this callback
        // are not counted.
        synchronized (this.lock) {
            TitanStats titanStats = this.metrics;
            if (titanStats != null) {
                titanStats.reqCount++;
                // call.request() is read under the lock after the delegate has seen the event, and
                // its encoded URL path is passed to countExtension.
                titanStats.countExtension(call.request().url().encodedPath());
            }
        }
    }

    @Override
    public final void onResponseBodyEnd(Call2 call, long byteCount) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onResponseBodyEnd(call, byteCount);
        }
        // recvBytes grows by the byte count reported when each response body ends, not by partial
        // reads.
        synchronized (this.lock) {
            TitanStats titanStats = this.metrics;
            if (titanStats != null) {
                titanStats.recvBytes += byteCount;
            }
        }
    }

    @Override
    public final void onResponseHeadersStart(Call2 call) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onResponseHeadersStart(call);
        }
    }

    @Override
    public final void onResponseHeadersReceived(Call2 call, okhttp3.Response response) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onResponseHeadersReceived(call, response);
        }
    }

    @Override
    public final void onResponseBodyStart(Call2 call) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onResponseBodyStart(call);
        }
    }

    @Override
    public final void onSecureConnectEnd(Call2 call, okhttp3.Handshake handshake) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onSecureConnectEnd(call, handshake);
        }
    }

    @Override
    public final void onSecureConnectStart(Call2 call) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onSecureConnectStart(call);
        }
    }

    @Override
    public final void onConnectStart(Call2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onConnectStart(call, inetSocketAddress, proxy);
        }
    }

    @Override
    public final void onConnectFailed(Call2 call, InetSocketAddress inetSocketAddress, Proxy proxy, IOException iOException) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onConnectFailed(call, inetSocketAddress, proxy, iOException);
        }
    }

    @Override
    public final void onConnectEnd(Call2 call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onConnectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    @Override
    public final void onCallStart(Call2 call) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onCallStart(call);
        }
    }

    @Override
    public final void onCallFailed(Call2 call, IOException iOException) {
        // Failed calls are forwarded only, so resCount counts calls that reach onCallEnd and not
        // calls that fail.
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onCallFailed(call, iOException);
        }
    }

    @Override
    public final void onCallEnd(Call2 call) {
        ConnectionEventListener connectionEventListener = this.delegate;
        if (connectionEventListener != null) {
            connectionEventListener.onCallEnd(call);
        }
        // resCount grows once per ended call; together with reqCount it lets requests started be
        // compared with calls that finished.
        synchronized (this.lock) {
            TitanStats titanStats = this.metrics;
            if (titanStats != null) {
                titanStats.resCount++;
            }
        }
    }
}
