/*
 * Groups a file, an end-of-central-directory record, an entry list and several stat objects in
 * public fields that callers read and write directly; expireTime starts at -1.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.util.ArrayList;

public final class ConfigHolder9 implements Cloneable {
    public File cacheFile;
    public EndOfCentralDirectory endOfCentralDirectory;
    public boolean enabled;

    public final ArrayList entries = new ArrayList();
    public boolean dirty = false;
    public ItemHolder2 itemHolder = new ItemHolder2();
    public MeasureRecord measureRecord = new MeasureRecord();
    public RequestStats requestStats = new RequestStats();
    public long expireTime = -1;

    public ConfigHolder9() {
        new ArrayList();
        this.endOfCentralDirectory = new EndOfCentralDirectory();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so a clone shares the entries list and every
        // nested object with the original.
        return super.clone();
    }
}
