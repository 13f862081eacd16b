package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Turns each request the filter accepts into an HttpStatRecord (url, path, code, cost) for the stat collector. */
public final class HttpStatHandler implements Interceptor {
    public final ServiceContext serviceContext;
    public final SessionState3 config;
    public final HttpPerformanceCollector perf;
    public HttpStatFilter filter;

    public HttpStatHandler(ServiceContext serviceContext, SessionState3 config, HttpPerformanceCollector perf) {
        this.serviceContext = serviceContext;
        this.config = config;
        this.perf = perf;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (filter != null && !filter.accept(request)) {
            return chain.proceed(request);
        }
        HttpStatRecord record = new HttpStatRecord();
        record.url = request.url().toString();
        record.uri = request.url().encodedPath();
        long start = SystemClock.elapsedRealtime();
        try {
            Response response = chain.proceed(request);
            record.hasReply = true;
            record.code = response.code();
            return response;
        } catch (IOException e) {
            record.canceled = chain.call().isCanceled();
            record.otherCode = e.getClass().getSimpleName();
            throw e;
        } finally {
            record.cost = SystemClock.elapsedRealtime() - start;
            HttpStatCollector.InstanceHolder.INSTANCE.addStat(record);
        }
    }
}
