package sg.cymeza.voicechat;

import com.facebook.common.internal.Supplier;

import java.io.File;

/** Always supplies the same directory, given once (null when it was unavailable). */
public final class ConstantFileSupplier implements Supplier<File> {
    private final File file;

    public ConstantFileSupplier(File file) {
        this.file = file;
    }

    @Override
    public File get() {
        return file;
    }
}
