package sg.cymeza.voicechat;

import androidx.lifecycle.MutableLiveData;

import sg.dalvadex.live.gift.BlastGiftHelper;

public final class GiftManager2 {
    public static GiftManager2 instance;

    public final BlastGiftHelper giftRepository;
    /** Changes whenever the cached gift list has been refreshed from the server. */
    public final GiftListNotifier notifier;

    public GiftManager2() {
        this.giftRepository = new BlastGiftHelper();
        this.notifier = new GiftListNotifier();
    }

    /** Observable gift-list version: its value is the time of the last refresh. */
    public static final class GiftListNotifier extends MutableLiveData<Long> {
        public void notifyChanged() {
            postValue(System.currentTimeMillis());
        }
    }

    /**
     * Created lazily. The second null check inside the lock keeps two racing callers from both
     * constructing.
     */
    public static GiftManager2 getInstance() {
        if (instance == null) {
            synchronized (GiftManager2.class) {
                if (instance == null) {
                    instance = new GiftManager2();
                }
            }
        }
        return instance;
    }
}
