/*
 * Reports one cache trim: a success flag, the directory, the size before and after, and the freed
 * size.
 */
package sg.cymeza.voicechat.nerv;

public abstract class TrimCacheCallback {
    public abstract void onComplete(boolean success, String cacheDir, long cacheSizeBeforeTrim, long cacheSizeAfterTrim, long freedSize);
}
