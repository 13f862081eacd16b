/*
 * Receives a map with a cached file's size text and time in milliseconds. It writes the cache
 * directory path, the size and the formatted time into the three text views of the row's view
 * holder.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.sql.Timestamp;
import java.util.Map;

public final class CacheFileConsumer implements ValueConsumer {
    public final FileCacheAdapter.FileViewHolder holder;
    public final File cacheDir;

    public CacheFileConsumer(FileCacheAdapter.FileViewHolder holder, File file) {
        this.holder = holder;
        this.cacheDir = file;
    }

    // file 是带有size 和 time 属性字段的Map
    @Override
    public final void accept(Object file) {

        // The map must hold "size" as a String and "time" as a Long. A missing time throws when
        // unboxed, before any view is updated.
        Map result = (Map) file;

        // 读取当前线程
        LogFacade.debug("CacheFilesAdapter", "execute on ui. threadId=" + Thread.currentThread().getId());

        // 文件的size
        String size = (String) result.get("size");
        long  time = (Long) result.get("time");

        // 所在的文件夹
        String absolutePath = this.cacheDir.getAbsolutePath();
        FileCacheAdapter.FileViewHolder viewHolder = this.holder;
        // The getClass call throws NullPointerException when holder is null, so no text view is
        // touched in that case.
        viewHolder.getClass();
        // Timestamp.toString renders the milliseconds in the default time zone as year-month-day
        // hours:minutes:seconds with a fractional part.
        String timestamp = new Timestamp(time).toString();

        // 设置
        viewHolder.dirText.setText(absolutePath);
        viewHolder.sizeText.setText(size);
        viewHolder.updateTimeText.setText(timestamp);
    }
}
