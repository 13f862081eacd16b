package sg.cymeza.voicechat;

import java.util.List;

// Callback receiving item lists and progress values.
public interface ProgressCallback3 {
    /**
     * Each batch arrives with a long offset; progress is reported separately as an int.
     */
    void onItems(long currentOffset, List items);

    void onProgress(int progress);
}
