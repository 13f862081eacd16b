package sg.cymeza.voicechat;

/**
 * The gift send component's delayed notice: kind 0 tells the user the balance is not enough
 * (posted 500 ms after a 528 send failure, so it shows over the recharge page).
 */
public class DelayedGiftTask implements Runnable {
    public final int kind;

    public DelayedGiftTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ToastUtils.showToastByResId(R.string.as, 1);
        }
    }
}
