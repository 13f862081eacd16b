package sg.cymeza.voicechat;

import java.util.ArrayList;

public abstract class InputMerger {
    public static final String TAG;

    static {
        TAG = TagLogger.createTag("InputMerger");
    }

    /**
     * Subclasses combine a list of inputs into one Data.
     */
    public abstract androidx.work.Data merge(ArrayList arrayList);
}
