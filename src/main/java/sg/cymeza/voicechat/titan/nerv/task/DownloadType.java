/*
 * Download kinds that TaskImpl.resolveType maps to engine task types.
 */
package sg.cymeza.voicechat.titan.nerv.task;

public enum DownloadType {
    FILE,
    SHORT_VIDEO,
    BIG_FILE,
    LONG_VIDEO,
}
