/*
 * OkHttp interceptor that sends each request either down the normal chain ("http") or through a
 * linkd transport, which runs a LinkdRequestTask and awaits it via ResultWaiter. intercept takes a
 * strategy from configuration, forcing 1 for the client-config endpoint. The proxy-cookie check
 * can override that choice. intercept records the strategy in a per-thread LinkdChannelStat and
 * dispatches. Step codes written to that stat are 1 for a first HTTP attempt, 3 for a first linkd
 * attempt, 2 for a linkd fallback and 4 for an HTTP fallback. Failed requests surface as
 * InterruptedIOException.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import lombok.SneakyThrows;
import okhttp3.Protocol;
import okhttp3.internal.connection.RouteException;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.internal.http2.ConnectionShutdownException;

public final class HttpLinkdChannelInterceptor implements okhttp3.Interceptor {
    public final LinkdFactory linkdFactory;
    public final boolean cookieCheck;
    // Placeholder response that marks a failed linkd request.
    public final okhttp3.Response emptyResponse;
    /**
     * Instance field written by every intercept call, so it holds the stat of whichever thread
     * called last. statOfThread keeps each thread's own.
     */
    public LinkdChannelStat strategyState;
    /**
     * Overwritten by each linkd call, so it refers only to the most recent waiter.
     */
    public ResultWaiter<okhttp3.Response, IOException> pendingRequest;
    private final ThreadLocal<LinkdChannelStat> statOfThread = new ThreadLocal<>();

    public HttpLinkdChannelInterceptor(LinkdFactory linkdFactory, boolean cookieCheck) {
        super();
        this.linkdFactory = linkdFactory;
        this.cookieCheck = cookieCheck;
        okhttp3.Response.Builder builder = new okhttp3.Response.Builder();
        // OkHttp's builder needs a request, protocol and message, so placeholders are given. Code
        // 0 keeps isSuccessful false.
        builder.request(new okhttp3.Request.Builder().url("https://fake").build());
        builder.protocol(Protocol.HTTP_2);
        builder.message("");
        builder.code(0);
        this.emptyResponse = builder.build();
    }

    /**
     * Returns false for ProtocolException, for SSL handshake failures caused by
     * CertificateException, for SSLPeerUnverifiedException, and for interrupted I/O other than a
     * timeout before sending. It returns true otherwise. Callers rethrow on true and fall back to
     * linkd on false. For example, a SocketTimeoutException with requestSent false gives true and
     * is rethrown; with requestSent true it gives false and linkd is tried.
     */
    public static boolean shouldRetry(IOException e, boolean requestSent, okhttp3.Request request) {
        if (requestSent) {
            okhttp3.RequestBody body = request.body();
        }

        return e instanceof ProtocolException ? false : (e instanceof InterruptedIOException ? (e instanceof SocketTimeoutException && !requestSent ? true : false) : (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException ? false : (e instanceof SSLPeerUnverifiedException ? false : true)));
    }

    public final okhttp3.Response linkd(okhttp3.Interceptor.Chain chain, boolean retry) throws IOException {
        // Step 3 is written only for a first attempt; a fallback keeps the step 2 set by its
        // caller.
        if (this.statOfThread.get() != null) {
            if (!retry) {
                this.statOfThread.get().step = 3;
            }
        }

        okhttp3.Response linkd;
        // A new waiter is created for each call, and this call awaits its own waiter.
        ResultWaiter<okhttp3.Response, IOException> waiter = new ResultWaiter(new LinkdRequestTask(this.linkdFactory, chain.request()), this.emptyResponse);
        this.pendingRequest = waiter;
        linkd = waiter.await();

        // Compared by reference, so only the sentinel instance marks failure.
        if (this.emptyResponse == linkd) {
            throw new InterruptedIOException("linkd req fail!");
        } else {
            return linkd;
        }
    }

    public final okhttp3.Response http(okhttp3.Interceptor.Chain chain, boolean retry) throws IOException {
        // Step 1 is written only for a first attempt; a fallback keeps step 4.
        if (this.statOfThread.get() != null) {
            if (!retry) {
                this.statOfThread.get().step = 1;
            }
        }

        okhttp3.Response proceed = chain.proceed(chain.request());
        return proceed;
    }

    public final okhttp3.Response tryHttpThenLinkd(okhttp3.Interceptor.Chain chain) throws IOException {

        okhttp3.Response response;
        try {
            response = this.http(chain, false);
        } catch (RouteException e) {
            final okhttp3.Request request = chain.request();
            // A route failure is judged by its last connect exception, with the request counted as
            // not sent.
            if (shouldRetry(e.getLastConnectException(), false, request)) {
                throw e;
            }

            if (this.statOfThread.get() != null) {
                this.statOfThread.get().step = 2;
            }

            AppLog.info("BH-HttpLinkdChannelInterceptor", "retry linkd:" + e);
            response = this.linkd(chain, true);
        } catch (IOException e) {

            // Only ConnectionShutdownException counts as not sent; any other IOException is judged
            // as if the request went out.
            boolean requestSent = !(e instanceof ConnectionShutdownException);
            final okhttp3.Request request = chain.request();
            if (shouldRetry(e, requestSent, request)) {
                throw e;
            }

            if (this.statOfThread.get() != null) {
                this.statOfThread.get().step = 2;
            }

            AppLog.info("BH-HttpLinkdChannelInterceptor", "retry linkd:" + e);
            response = this.linkd(chain, true);
        }

        return response;
    }

    @Override
    @SneakyThrows
    public final okhttp3.Response intercept(final okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        final okhttp3.Request request = chain.request();
        final String url =
                request.target != null && !TextUtils.isEmpty(request.target.url)
                        ? request.target.url : null;
        // Requests to the client-config endpoint always use strategy 1, whatever is configured.
        final boolean isConfigApi = url != null && url.contains("abconfig/config/getClientConfigs");

        int strategy;
        if (isConfigApi) {
            strategy = 1;
        } else {
            ConfigProperty<Object> property = HttpChannelConfig.properties[7];
            // Otherwise the configured strategy is read through strategyDelegate.
            strategy = ((Number) HttpChannelConfig.strategyDelegate.getValue(property)).intValue();
        }

        AppLog.info("BH-HttpLinkdChannelInterceptor", "strategy:" + strategy);

        final LinkdChannelStat stat = ((IHttpStatManager.Holder) null).statManager.currentStat();
        this.strategyState = stat;
        this.statOfThread.set(stat);
        // The stat may be null, which is why every step write checks it first.
        if (stat != null) {
            stat.strategy = strategy;
        }

        // Applies only with a proxy config present and cookieCheck on. A missing proxy-cookie
        // header fails strategy 3 outright and switches any other strategy to 4, linkd only.
        if (SingletonHolder.INSTANCE.proxyConfig != null && this.cookieCheck) {
            if (TextUtils.isEmpty(request.header("proxy-cookie"))) {
                AppLog.warn("BH-HttpLinkdChannelInterceptor", "cookie is invalid");
                if (strategy == 3) {
                    throw new InterruptedIOException("cookie is invalid");
                }

                strategy = 4;
            }

            AppLog.info("BH-HttpLinkdChannelInterceptor", "real strategy:" + strategy);
        }

        // 0/1: HTTP first, linkd on failure; 2: linkd first, HTTP on failure; 3: HTTP only; 4: linkd only
        okhttp3.Response proceed;
        // Values outside 0 to 4 also reach tryHttpThenLinkd, via the last else branch.
        if (strategy != 0 && strategy != 1) {
            if (strategy == 2) {
                try {
                    proceed = this.linkd(chain, false);
                    AppLog.info("BH-HttpLinkdChannelInterceptor", "linkd res:" + proceed);
                    // A linkd response outside 2xx triggers one HTTP retry. A failed linkd call
                    // throws and is handled in the catch below.
                    if (this.emptyResponse == proceed || !proceed.isSuccessful()) {
                        if (this.statOfThread.get() != null) {
                            this.statOfThread.get().step = 4;
                        }

                        AppLog.info("BH-HttpLinkdChannelInterceptor", "retry http");
                        proceed = this.http(chain, true);
                    }
                } catch (IOException e) {
                    if (this.statOfThread.get() != null) {
                        this.statOfThread.get().step = 4;
                    }

                    AppLog.info("BH-HttpLinkdChannelInterceptor", "retry http");
                    // An exception from this HTTP retry is not caught and propagates to the
                    // caller.
                    proceed = this.http(chain, true);
                }
            } else if (strategy == 3) {
                proceed = this.http(chain, false);
            } else if (strategy == 4) {
                proceed = this.linkd(chain, false);
            } else {
                proceed = this.tryHttpThenLinkd(chain);
            }
        } else {
            proceed = this.tryHttpThenLinkd(chain);
        }
        // Final guard, so callers never receive null or the sentinel.
        if (proceed == null || this.emptyResponse == proceed) {
            throw new InterruptedIOException("req fail!");
        }

        return proceed;
    }
}
