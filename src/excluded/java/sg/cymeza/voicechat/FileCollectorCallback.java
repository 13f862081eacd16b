/*
 * Records each file handled for a ZipEntryProcessor in its processedSet and, when handling did not
 * succeed, sets the processor's cancelled flag to false.
 */
package sg.cymeza.voicechat;

import java.io.File;

public final class FileCollectorCallback implements FileHandler {
    public final ZipEntryProcessor collector;

    public FileCollectorCallback(ZipEntryProcessor collector) {
        this.collector = collector;
    }

    @Override
    public final void handle(FileSource entry, File file, boolean success) {
        ZipEntryProcessor zipEntryProcessor = this.collector;
        // The file is added before the success check, so failed files are recorded too.
        zipEntryProcessor.processedSet.add(file);
        if (success) {
            return;
        }
        zipEntryProcessor.cancelled.set(false);
    }
}
