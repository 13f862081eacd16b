/*
 * Read-only view over named entries, with lookup by key, count and storage access.
 */
package sg.cymeza.voicechat;

public interface ConfigProvider4 {
    MediaEngineCallback getStorage();

    CameraCharacteristics2 findEntry(String key);

    String[] getNames(int index);

    int getSize();
}
