package sg.cymeza.voicechat;

import rx.Subscriber;
import rx.internal.operators.OperatorTakeWhile;

/**
 * 使用带索引的布尔谓词包装下游订阅者的操作符。
 * Passes items on while the sniffer callback answers true and completes at the first false.
 * @param <T> 元素类型
 */
public final class LiftOperator<T> implements rx.Observable.Operator<T, T> {
    public final OperatorTakeWhile<T> takeWhile;

    public LiftOperator(SnifferCallback snifferCallback) {
        BooleanFunctionAdapter snifferWrapper = new BooleanFunctionAdapter(snifferCallback);
        this.takeWhile = new OperatorTakeWhile<T>(snifferWrapper);
    }

    @Override
    public final Subscriber<? super T> call(Subscriber<? super T> child) {
        return this.takeWhile.call(child);
    }
}
