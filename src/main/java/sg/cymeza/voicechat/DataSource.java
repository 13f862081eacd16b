/*
 * Closeable, named source of T values, fetched into a result callback with a loader client.
 */
package sg.cymeza.voicechat;

import java.io.Closeable;

/**
 * 数据源接口
 *
 * @param <T> 数据类型
 */
public interface DataSource<T> extends Closeable {

    String getName2();

    void fetch(ResultCallback14<T> resultCallback2, SvgaAnimationLoader fetcherClient);

}
