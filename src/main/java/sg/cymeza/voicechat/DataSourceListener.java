/*
 * Callback for the outcomes of a data source (success, failure or cancellation), each given the
 * source itself.
 */
package sg.cymeza.voicechat;

import com.opensource.svgaplayer.datasource.AbstractDataSource;

public interface DataSourceListener<T>
{
    public abstract void onSuccess(AbstractDataSource dataSource);

    public abstract void onFailure(AbstractDataSource dataSource);

    public abstract void onCancel(AbstractDataSource dataSource);
}
