/*
 * Logs each OkHttp call and drives several network statistics around it. Before proceeding it may
 * strip an empty Range header, logs method, URL, route address and client IP, and chooses a
 * statistics id: a GET takes one only if HttpStatTracker.urlTypes lists the URL, and a POST asks
 * beginPost. A NetStatEntity from the request tag or HttpStatManager gets its start time. After
 * chain.proceed the statistic is marked failed, canceled or successful, background report tasks
 * are scheduled for the home page and stat types 1 and 2, and the response is logged with its
 * timing.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.RealInterceptorChain;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;

public final class HttpLogInterceptor implements okhttp3.Interceptor {

    @Override // sg.cymeza.voicechat.HttpInterceptor
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        okhttp3.Request originRequest = chain.request();
        String url = originRequest.url().toString();
        String rangeHeader = originRequest.headers().get("range");
        // An empty Range header is reported and removed before the request goes out
        if (rangeHeader != null && "".equalsIgnoreCase(rangeHeader.trim())) {
            String headers = originRequest.headers().toString();
            StatReportHelper.Holder.instance.getClass();
            // The report carries action 0, the URL and the full header dump, taken before the
            // header is removed so the dump still shows the empty range.
            StatEventReporter.report(new GNStatReportWrapper().putData("action", "0").putData("url", url).putData("headers", headers), "050101060");
            okhttp3.Request.Builder requestBuilder = originRequest.newBuilder();
            requestBuilder.removeHeader("range");
            originRequest = requestBuilder.build();
        }
        // Start point for the total time logged at the end and for the elapsed values handed to
        // the background tasks.
        long uptimeMillis = SystemClock.uptimeMillis();
        String clientIp = BlastGiftHelper.intToIpString(UserInfoHelper.getClientIp());
        String host = null;
        // host stays null, and is logged as "null", when the chain has no connection or the
        // connection has no route.
        if (!(chain.connection() == null || ((RealConnection) chain.connection()).route() == null)) {
            host = "" + ((RealConnection) chain.connection()).route().socketAddress();
        }
        okhttp3.RequestBody body = originRequest.body();
        // Uses the possibly rebuilt request; a body whose size is unknown shows a contentLength of
        // -1 in this line.
        LogFacade.info("HttpLog", "--> " + originRequest.method() + ' ' + url + " (host:" + host + ",client:" + clientIp + ")" + (body != null ? " (" + body.contentLength() + "-byte body)" : ""));
        boolean isHomePage = false;
        boolean isStatTypeOne = false;
        boolean isStatTypeTwo = false;
        int statId = 0;
        // A GET gets a statistics id only when urlTypes maps its URL to 100, 101, 102 or 142, and
        // each begins a statistic of that type with 30000L as the second argument. Types 100 to
        // 102 are matched by identity with Integer.valueOf, which matches boxed values in the
        // cached range, and 142 by equals.
        if (TextUtils.equals("GET", originRequest.method())) {
            HttpStatTracker tracker = HttpStatTracker.getInstance();
            tracker.getClass();
            if (!TextUtils.isEmpty(url)) {
                Object obj = tracker.urlTypes.get(url);
                if (obj == Integer.valueOf(100)) {
                    statId = StatisticReporter.begin(100, 30000L);
                    long startMillis = SystemClock.uptimeMillis();
                    // Only type 100 also stores its start time under the new id, with the map
                    // locked while it is written.
                    synchronized (tracker.startTimes) {
                        tracker.startTimes.put(statId, startMillis);
                    }
                } else if (obj == Integer.valueOf(101)) {
                    statId = StatisticReporter.begin(101, 30000L);
                } else if (obj == Integer.valueOf(102)) {
                    statId = StatisticReporter.begin(102, 30000L);
                } else if (Integer.valueOf(142).equals(obj)) {
                    statId = StatisticReporter.begin(142, 30000L);
                }
            }
        } else if (TextUtils.equals("POST", originRequest.method())) {
            // For a POST, beginPost decides; a returned 0 means no statistic, as for an unlisted
            // GET.
            statId = HttpStatTracker.getInstance().beginPost(originRequest);
        }
        if (statId == 0) {
            HttpStatTracker.getInstance().getClass();
            if (TextUtils.equals(url, null)) {
                LogFacade.debug("HttpLog", "--> home page requesting..");
                isHomePage = true;
            }
        }
        NetStatEntity netStatEntity = null;
        // A NetStatEntity tag is read only when no statistics id was assigned; its statType 1 or 2
        // later selects task code 156 or 155.
        if (statId == 0) {
            if (originRequest.tag(Object.class) != null && originRequest.tag(Object.class) instanceof NetStatEntity) {
                netStatEntity = (NetStatEntity) originRequest.tag(Object.class);
                if ("1".equals(netStatEntity.statType)) {
                    isStatTypeOne = true;
                } else if ("2".equals(netStatEntity.statType)) {
                    isStatTypeTwo = true;
                }
            }
        }
        // Falls back to an entity that HttpStatManager holds for this URL, also for requests that
        // do have a statistics id.
        if (netStatEntity == null) {
            netStatEntity = HttpStatManager.Holder.instance.findEntity(url);
        }
        if (netStatEntity != null) {
            HttpStatManager manager = HttpStatManager.Holder.instance;
            manager.getClass();
            // The started flag keeps the first start time if the same entity comes through this
            // interceptor again.
            if (!netStatEntity.started) {
                LogFacade.info(manager.logTag, "mark->onStart->statType:" + netStatEntity.statType);
                netStatEntity.startTime = SystemClock.elapsedRealtime();
                netStatEntity.started = true;
            }
        }
        okhttp3.Response response;
        try {
            response = chain.proceed(originRequest);
        } catch (Exception e) {
            // Timeouts, unknown hosts and SSL errors are treated as failures; any other exception
            // is treated as a cancellation. Both branches rethrow the original exception.
            if ((e instanceof SocketTimeoutException) || (e instanceof UnknownHostException) || (e instanceof SSLException)) {
                LogFacade.warn("HttpLog", "<-- Error " + url + ", " + e.getClass() + ":" + e.getMessage() + ",err:" + UrlUtils2.getErrorCode(e));
                // The home page and stat types 2 and 1 each schedule their own task and rethrow at
                // once, so on this path their URL is not removed from urlTypes.
                if (isHomePage) {
                    LogFacade.debug("HttpLog", "<-- home page failed");
                    HttpStatTracker.getInstance().getClass();
                    AppExecutors.getInstance().schedule(TaskType.BACKGROUND, NetworkTimeouts.getDefaultTimeout(), new LaunchTask());
                    throw e;
                }
                HttpStatTracker tracker = HttpStatTracker.getInstance();
                tracker.getClass();
                if (isStatTypeTwo) {
                    // Task code 155 goes with stat type 2 and 156 with stat type 1, both for the
                    // failure task here and for DelayedPairTask on success.
                    AppExecutors.getInstance().schedule(TaskType.BACKGROUND, NetworkTimeouts.getDefaultTimeout(), new IntRunnable(155));
                    throw e;
                }
                if (isStatTypeOne) {
                    AppExecutors.getInstance().schedule(TaskType.BACKGROUND, NetworkTimeouts.getDefaultTimeout(), new IntRunnable(156));
                    throw e;
                }
                // After the statistic is marked failed, an rx start time reports failure 114,
                // otherwise a tx start time reports 139; with neither, nothing more is reported.
                if (statId != 0) {
                    StatisticReporter.markFailed(statId);
                    if (tracker.getRxTypeFromStat(statId) != null) {
                        StatisticReporter.reportFailure(114);
                    } else if (tracker.getTransferSpeedTxTypeFromStat(statId) != null) {
                        StatisticReporter.reportFailure(139);
                    }
                }
                HttpStatTracker urlTracker = HttpStatTracker.getInstance();
                urlTracker.getClass();
                if (!TextUtils.isEmpty(url)) {
                    urlTracker.urlTypes.remove(url);
                }
            } else {
                // Any other exception, such as an IOException from a canceled call, marks the
                // statistic canceled, clears the URL from urlTypes and is logged as Canceled.
                HttpStatTracker tracker = HttpStatTracker.getInstance();
                tracker.getClass();
                if (statId != 0) {
                    StatisticReporter.markCanceled(statId);
                    tracker.getRxTypeFromStat(statId);
                    tracker.getTransferSpeedTxTypeFromStat(statId);
                }
                HttpStatTracker urlTracker = HttpStatTracker.getInstance();
                urlTracker.getClass();
                if (!TextUtils.isEmpty(url)) {
                    urlTracker.urlTypes.remove(url);
                }
                LogFacade.info("HttpLog", "<-- Canceled " + url + ", " + e.getClass() + ":" + e.getMessage() + ",err:" + UrlUtils2.getErrorCode(e));
            }
            throw e;
        }
        // The HTTP status is stored on the entity for any code, including non-200 ones.
        if (netStatEntity != null) {
            netStatEntity.resCode = response.code();
        }
        HttpStatTracker tracker = HttpStatTracker.getInstance();
        tracker.getClass();
        Object tag = originRequest.tag(Object.class);
        // A tag of type 103 that did not get HTTP 200 counts as a failure
        boolean failedByTag = false;
        if (tag != null) {
            // Tag types are looked up by the tag's hashCode, so distinct tags with equal hash
            // codes share one entry.
            int hashCode = tag.hashCode();
            Integer tagType = tracker.tagTypes.get(hashCode);
            failedByTag = tagType != null && tagType == Integer.valueOf(103) && response.code() != 200;
        }
        HttpStatTracker statTracker = HttpStatTracker.getInstance();
        statTracker.getClass();
        if (failedByTag) {
            if (statId != 0) {
                StatisticReporter.markFailed(statId);
                if (statTracker.getRxTypeFromStat(statId) != null) {
                    StatisticReporter.reportFailure(114);
                } else if (statTracker.getTransferSpeedTxTypeFromStat(statId) != null) {
                    StatisticReporter.reportFailure(139);
                }
            }
        } else {
            // On success the cost goes to 114 as raw milliseconds since the rx start, or to 139 as
            // that span divided by 100 after the int cast; for example, 2350 ms gives 23.
            if (statId != 0) {
                StatisticReporter.markSuccess(statId);
                Long rxStart = statTracker.getRxTypeFromStat(statId);
                if (rxStart != null) {
                    StatisticReporter.reportCost(114, (int) (SystemClock.uptimeMillis() - rxStart));
                } else {
                    Long txStart = statTracker.getTransferSpeedTxTypeFromStat(statId);
                    if (txStart != null) {
                        StatisticReporter.reportCost(139, (int) (SystemClock.uptimeMillis() - txStart) / 100);
                    }
                }
            }
        }
        HttpStatTracker urlTracker = HttpStatTracker.getInstance();
        urlTracker.getClass();
        // The URL's listing is used up by this request, so a later call to the same URL is not
        // classified unless it is listed again.
        if (!TextUtils.isEmpty(url)) {
            urlTracker.urlTypes.remove(url);
        }
        // Home page, stat type 2 and stat type 1 are checked in that order, and at most one task
        // is scheduled, carrying the time since uptimeMillis; for example, a call taking 420 ms
        // passes 420.
        if (isHomePage) {
            LogFacade.debug("HttpLog", "<-- home page succeed");
            HttpStatTracker homeTracker = HttpStatTracker.getInstance();
            int elapsed = (int) (SystemClock.uptimeMillis() - uptimeMillis);
            homeTracker.getClass();
            AppExecutors.getInstance().schedule(TaskType.BACKGROUND, NetworkTimeouts.getDefaultTimeout(), new SendEventRunnable(elapsed));
        } else if (isStatTypeTwo) {
            HttpStatTracker typeTracker = HttpStatTracker.getInstance();
            int elapsed = (int) (SystemClock.uptimeMillis() - uptimeMillis);
            typeTracker.getClass();
            AppExecutors.getInstance().schedule(TaskType.BACKGROUND, NetworkTimeouts.getDefaultTimeout(), new DelayedPairTask(155, elapsed));
        } else if (isStatTypeOne) {
            HttpStatTracker typeTracker = HttpStatTracker.getInstance();
            int elapsed = (int) (SystemClock.uptimeMillis() - uptimeMillis);
            typeTracker.getClass();
            AppExecutors.getInstance().schedule(TaskType.BACKGROUND, NetworkTimeouts.getDefaultTimeout(), new DelayedPairTask(156, elapsed));
        }
        // Non-200 codes add a line with the status and URL, plus a second record under the
        // xlog_http tag that appends the response message.
        if (response.code() != 200) {
            LogFacade.info("HttpLog", "Http resCode: " + response.code() + ", url=" + url);
            StringBuilder builder = new StringBuilder("Http resCode: ");
            StringBuilderUtil.appendAll(builder, response.code(), ", url=", url, ",content=");
            LogUtils.appendAndLog(builder, response.message(), "xlog_http");
        }
        long contentLength = response.body().contentLength();
        // Total covers everything since uptimeMillis, including this interceptor's own work, while
        // the req figure is receivedAtMillis minus sentAtMillis from the response.
        long totalMillis = SystemClock.uptimeMillis() - uptimeMillis;
        // An unknown length, reported as -1, is printed as unknown-length.
        String lengthText = contentLength != -1L ? contentLength + "-byte" : "unknown-length";
        LogUtil.appendAndLog(new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message()).append(' ').append(url)
                .append(" (").append(totalMillis).append("ms total, ").append(response.receivedAtMillis - response.sentAtMillis)
                .append("ms req,").append(lengthText), " body)", "HttpLog");
        return response;
    }
}
