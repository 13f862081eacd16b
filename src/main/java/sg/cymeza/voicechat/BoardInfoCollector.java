package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;

/** Device-info collector "board": the build's board, device, product and fingerprint. */
public final class BoardInfoCollector extends BaseSensorTask {
    public BoardInfoCollector(Context context, String name) {
        super(context, name);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[0];
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        put(Build.BOARD, "board");
        put(Build.BOOTLOADER, "bootloader");
        put(Build.DEVICE, "device");
        put(Build.PRODUCT, "product");
        put(Build.DISPLAY, "display");
        put(Build.FINGERPRINT, "fingerprint");
    }
}
