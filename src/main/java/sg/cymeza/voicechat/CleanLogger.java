package sg.cymeza.voicechat;

/** Receives the lines a storage clean pass (StorageCleaner) reports as it goes. */
public interface CleanLogger {
    void log(String line);
}
