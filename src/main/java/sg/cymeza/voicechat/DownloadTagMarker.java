/*
 * Holds a dynamic downloader, a module used as the result callback, and a tag string, with no
 * behavior of its own.
 */
package sg.cymeza.voicechat;

public final class DownloadTagMarker implements Marker24<Integer> {
    public final DynamicDownloader dataSource;
    public final ResultCallback2 scope;
    public final String tag;

    public DownloadTagMarker(DynamicDownloader dynamicDownloader, BaseDynamicModule baseDynamicModule, String tag) {
        this.dataSource = dynamicDownloader;
        this.scope = baseDynamicModule;
        this.tag = tag;
    }
}
