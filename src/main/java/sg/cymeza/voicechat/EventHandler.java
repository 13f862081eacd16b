package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.IInfo;

/** Receives the events read back from an mmap event cache, then its completion or failure. */
public interface EventHandler {
    void onError(MmapCacheWriter mmap, int status, Exception e);

    boolean onEvent(MmapCacheWriter mmap, String cacheId, IInfo eventInfo);

    void onComplete(MmapCacheWriter mmap);
}
