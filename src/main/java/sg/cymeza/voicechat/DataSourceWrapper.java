/*
 * Fresco data source whose setFailure throws a NullPointerException on a null throwable before
 * delegating to the superclass.
 */
package sg.cymeza.voicechat;

import com.facebook.datasource.AbstractDataSource;

public final class DataSourceWrapper<T> extends AbstractDataSource<T> {
    @Override // com.facebook.datasource.AbstractDataSource
    public final boolean setFailure(Throwable th) {
        th.getClass();
        return super.setFailure(th);
    }
}
