/*
 * Wraps a fetcher callback and forwards each event to the delegate first, then finishes the
 * per-URI NetStatEntity. A successful response with a non-zero status, and any failure, are marked
 * at most once, guarded by the hasStarted, invalid and hasResponse flags. The clone is posted for
 * recording only while the collector is in the foreground. The URI's key is then removed from
 * HttpStatManager. Cancellation is never recorded; the key is only removed.
 */
package sg.dalvadex.live.fresco;

import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import sg.cymeza.voicechat.AppContextHolder;
import com.facebook.imagepipeline.producers.FetchState;
import sg.cymeza.voicechat.HttpStatCollector;
import sg.cymeza.voicechat.HttpStatManager;
import sg.cymeza.voicechat.HttpStatRecorder;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MainHandlerProvider;
import sg.cymeza.voicechat.NetStatEntity;
import sg.cymeza.voicechat.NetworkUtils;

public final class StatCallbackWrapper implements NetworkFetcher.Callback {
    public final NetworkFetcher.Callback delegate;
    public final NetStatEntity stat;
    public final FetchState fetchState;

    public StatCallbackWrapper(NetworkFetcher.Callback callback, NetStatEntity stat,
                               FetchState fetchState) {
        this.delegate = callback;
        this.stat = stat;
        this.fetchState = fetchState;
    }

    @Override
    public void onResponse(InputStream stream, int length) throws IOException {
        this.delegate.onResponse(stream, length);
        // A stat whose statusCode is still 0 is neither marked nor removed here.
        if (this.stat != null && this.stat.statusCode != 0) {
            HttpStatManager statManager = HttpStatManager.Holder.INSTANCE;
            Context appContext = AppContextHolder.get();
            String uriStr = this.fetchState.getUri().toString();
            markStatOnResponse(statManager, stat, uriStr, appContext, stat.statusCode);
            String tag = "ImageOkHttpNetworkFetcher";
            String message = "markStatOnResponse stat= " + this.stat.toString() + "\n" + this.fetchState.getUri().toString();
            LogFacade.info(tag, message);
        }
    }

    private static void markStatOnResponse(HttpStatManager statManager, NetStatEntity stat,
                                           String uriStr, Context applicationContext, int statusCode) {
        // With no network connected at response time, the stat is marked invalid, which skips the
        // recording below.
        boolean netConnected = NetworkUtils.isAnyNetworkConnected(applicationContext);
        if (!netConnected) {
            stat.invalid = true;
        }

        // hasResponse is set true inside this block, so a second call for the same entity records
        // nothing.
        if (stat.hasStarted && !stat.invalid && !stat.hasResponse) {
            stat.bodyReadFinish = true;
            stat.statusCode = statusCode;
            stat.during = SystemClock.elapsedRealtime() - stat.startUtcTs;
            stat.protoErrCode = 0;
            stat.jsonProtoInvalid = false;
            String logmsg = "mark->onRespone->statType:" + stat.statType + ", statusCode:" + stat.statusCode + ", errCode:" + stat.protoErrCode + ", hostName:" + stat.hostName + ", vaild:" + (!stat.invalid);
            LogFacade.info(statManager.tag, logmsg);
            if (stat.hasStarted && !stat.invalid && !stat.hasResponse) {
                stat.hasResponse = true;
                HttpStatCollector statCollector = HttpStatCollector.InstanceHolder.INSTANCE;
                if (!statCollector.foreground) {
                    LogFacade.info("HttpStatCollector", "addStat return for mForegound is false.");
                } else {
                    NetStatEntity statCopy = stat.clone();
                    MainHandlerProvider.getOtherHandler().post(new HttpStatRecorder(statCollector, applicationContext, statCopy));
                }
            }
        }
        // Runs whether or not the stat was recorded.
        statManager.removeKey(uriStr);
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.delegate.onFailure(throwable);
        // Unlike onResponse, any non-null stat is marked, whatever its statusCode.
        if (this.stat != null) {
            HttpStatManager statManager = HttpStatManager.Holder.INSTANCE;
            Context appContext = AppContextHolder.get();
            String uriStr = this.fetchState.getUri().toString();
            // A stat that already has a status code failed while reading the body
            markStatOnFailure(statManager, this.stat, uriStr, this.stat.statusCode != 0, throwable,
                    appContext);

            String tag = "ImageOkHttpNetworkFetcher";
            String message = "markStatOnFailure stat= " + this.stat.toString() + "\n" + this.fetchState.getUri().toString();
            LogFacade.info(tag, message);
        }

    }

    private static void markStatOnFailure(HttpStatManager statManager, NetStatEntity stat, String uriStr,
                                          boolean isFailByReadBody, Throwable throwable, Context applicationContext) {
        boolean netConnected = NetworkUtils.isAnyNetworkConnected(applicationContext);
        if (!netConnected) {
            stat.invalid = true;
        }

        if (stat.hasStarted && !stat.invalid && !stat.hasResponse) {
            stat.bodyReadFinish = false;
            String exception;
            try {
                stat.exceptionClassName = throwable.getClass().getSimpleName();
            } catch (Exception ignored) {
            }

            // A read-body failure takes precedence over the exception type. Any throwable arriving
            // after a non-zero statusCode is stored gets 1006, even if it would otherwise match a
            // later branch.
            if (isFailByReadBody) {
                stat.statusCode = 1006;
                exception = "ReadBodyException";
            } else if (throwable instanceof UnknownHostException) {
                stat.statusCode = 1001;
                exception = "UnknownHostException";
            } else if (throwable instanceof SocketTimeoutException) {
                stat.statusCode = 1002;
                exception = "SocketTimeoutException";
            } else if (throwable instanceof SSLException) {
                stat.statusCode = 1003;
                exception = "SSLException";
            } else {
                stat.statusCode = 1000;
                exception = "UnknownException";
            }

            // Duration is measured from startUtcTs to now on the elapsedRealtime clock, the same
            // way as on success.
            stat.during = SystemClock.elapsedRealtime() - stat.startUtcTs;
            String logmsg = "mark->onFailure->statType:" + stat.statType + ", exception:" + exception + ", vaild:" + (!stat.invalid);
            LogFacade.error(statManager.tag, logmsg);
            // Set before posting, so a later response or failure for this entity is not recorded
            // again.
            stat.hasResponse = true;
            HttpStatCollector statCollector = HttpStatCollector.InstanceHolder.INSTANCE;
            if (!statCollector.foreground) {
                LogFacade.info("HttpStatCollector", "addStat return for mForegound is false.");
            } else {
                NetStatEntity statCopy = stat.clone();
                MainHandlerProvider.getOtherHandler().post(new HttpStatRecorder(statCollector, applicationContext, statCopy));
            }
        }
        statManager.removeKey(uriStr);
    }

    @Override
    public void onCancellation() {
        // Cancellations produce no stat record. The key is only removed so the entity does not
        // stay in the manager.
        this.delegate.onCancellation();
        if (this.stat != null) {
            HttpStatManager statManager = HttpStatManager.Holder.INSTANCE;
            String uriStr = this.fetchState.getUri().toString();
            statManager.removeKey(uriStr);
            String tag = "ImageOkHttpNetworkFetcher";
            String message = "markStatOnCancellation " + this.fetchState.getUri().toString();
            LogFacade.info(tag, message);
        }

    }
}
