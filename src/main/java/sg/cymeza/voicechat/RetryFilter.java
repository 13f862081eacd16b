package sg.cymeza.voicechat;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/** Retry policy of the notification icon load: I/O failures are retried up to twice, one second apart; other failures end the load. */
public final class RetryFilter implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private static final int MAX_RETRIES = 2;

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.zipWith(Observable.range(1, MAX_RETRIES + 1), (error, attempt) -> new Object[]{error, attempt})
                .flatMap(new Func1<Object[], Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Object[] pair) {
                        Throwable error = (Throwable) pair[0];
                        int attempt = (Integer) pair[1];
                        if (attempt > MAX_RETRIES || !(error instanceof IOException)) {
                            return Observable.<Object>error(error);
                        }
                        return Observable.timer(1, TimeUnit.SECONDS).cast(Object.class);
                    }
                });
    }
}
