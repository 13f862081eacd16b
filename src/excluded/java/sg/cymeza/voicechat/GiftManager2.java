package sg.cymeza.voicechat;

import sg.dalvadex.live.gift.BlastGiftHelper;

public final class GiftManager2 {
    public static GiftManager2 instance;

    public final BlastGiftHelper giftRepository;

    public GiftManager2() {
        this.giftRepository = new BlastGiftHelper();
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
