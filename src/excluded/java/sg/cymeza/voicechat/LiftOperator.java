package sg.cymeza.voicechat;

import rx.Subscriber;

/**
 * 使用带索引的布尔谓词包装下游订阅者的操作符。
 * @param <T> 元素类型
 */
public final class LiftOperator<T> implements rx.Observable.Operator {
    public final BiFunction<? super T, ? super Integer, Boolean> predicate;

    public LiftOperator(SnifferCallback snifferCallback) {
        BooleanFunctionAdapter snifferWrapper = new BooleanFunctionAdapter(snifferCallback);
        this.predicate = snifferWrapper;
    }

    @Override
    public final Object call(Object o) {
        Subscriber subsc = (Subscriber) o;
        // Added to the downstream subscriber's subscriptions, so it is released along with that
        // subscriber.
        LiftSubscriber liftSubsc = new LiftSubscriber(this, subsc, subsc);
        subsc.subscriptions.add(liftSubsc);
        return liftSubsc;
    }
}
