/*
 * An OkHttp interceptor that reports request URLs containing a resize marker, then records each
 * request's outcome in the shared image statistics object. Before the call it looks up a sequence
 * value cached for the URL. It then passes the request down the chain and records a status with
 * that value: 0 on success, 2 for timeout, unknown-host or SSL errors, and 1 for any other
 * exception. Any exception is logged and rethrown.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.internal.http.RealInterceptorChain;

public final class ImgStatInterceptor implements okhttp3.Interceptor {
    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain realInterceptorChain) throws java.io.IOException {
        okhttp3.Request httpRequest = realInterceptorChain.request();


        RequestUrl origReqUrl;

        if (httpRequest != null && (origReqUrl = httpRequest.httpUrl) != null) {
            String resizedUrl = origReqUrl.url;
            if (ImageUrlUtils.containsResizeMarker(resizedUrl)) {
                LogFacade.debug("HttpSuitImgStatInterceptor", "intercept url is " + resizedUrl);
                VoiceChatUtils.reportResizeUrl(resizedUrl);
            }
        }

        HttpImageStats imgStatObj = ((HttpImageStats.Holder) null).INSTANCE;
        imgStatObj.getClass();

        // Stays 0 when the request or its URL is null, and the outcome is still recorded with that
        // 0.
        int fakeSeq = 0;
        if (httpRequest != null && (origReqUrl = httpRequest.httpUrl) != null) {
            String urlNaturalKey = origReqUrl.url;
            fakeSeq = imgStatObj.getCachedValue(urlNaturalKey);
            Log.d("HttpSuitImgStat", "markHttpReq fakeSeq:" + fakeSeq);
        }

        okhttp3.Response response;
        try {
            response = realInterceptorChain.proceed(httpRequest);
        } catch (Exception e) {
            boolean grayX = e instanceof SocketTimeoutException;
            // Timeouts, DNS failures and SSL errors count as network errors (status 2). Anything
            // else is logged as a cancel (status 1).
            if (grayX || ((e instanceof UnknownHostException) || (e instanceof SSLException))) {
                imgStatObj.recordHttpResponse(httpRequest, 2, fakeSeq);

                LogFacade.warn("HttpSuitImgStatInterceptor", "<-- Error " + httpRequest + ", " + e.getClass() + ":" + e.getMessage() + ",err:" + UrlUtils2.getErrorCode(e));
                // Rethrown after recording, so the caller still sees the original failure.
                throw e;
            } else {
                imgStatObj.recordHttpResponse(httpRequest, 1, fakeSeq);

                LogFacade.info("HttpSuitImgStatInterceptor", "<-- Canceled " + httpRequest + ", " + e.getClass() + ":" + e.getMessage() + ",err:" + UrlUtils2.getErrorCode(e));
                throw e;
            }
        }
        imgStatObj.recordHttpResponse(httpRequest, 0, fakeSeq);

        LogFacade.debug("HttpSuitImgStatInterceptor", "response:" + response);
        return response;
    }
}
