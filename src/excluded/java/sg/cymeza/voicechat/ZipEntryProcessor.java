/*
 * Passes the entries of a ZIP file to an entry processor. The processor gets the store, the entry
 * set and a FileCollectorCallback built on this visitor. Through the visitor, that callback can
 * reach the shared processed set and cancel flag.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

/**
 * A visitor that hands the entries of a ZIP file to an entry processor.
 */
public final class ZipEntryProcessor implements ZipEntryVisitor {

    public final AtomicBoolean cancelled;
    public final EntryProcessorBase entryProcessor;
    public final Set processedSet;
    public final ExportableFile zipStore;

    /**
     * The set and flag are held by reference, so the constructor's caller sees every change made
     * through them.
     */
    public ZipEntryProcessor(EntryProcessorBase entryProcessor, ExportableFile zipStore,
                             HashSet processedSet, AtomicBoolean cancelled) {
        this.entryProcessor = entryProcessor;
        this.zipStore = zipStore;
        this.processedSet = processedSet;
        this.cancelled = cancelled;
    }

    @Override
    public final void visit(ZipFile zipFile, HashSet zipEntries) throws IOException {
        // The zipFile argument is not read; only zipStore and the given entries reach the
        // processor.
        FileCollectorCallback collectorCallback = new FileCollectorCallback(this);
        this.entryProcessor.process(this.zipStore, zipEntries, collectorCallback);
    }
}
