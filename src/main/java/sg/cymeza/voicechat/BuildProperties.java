/*
 * Reads the system build.prop file into a Properties table, shared through a single lazily created
 * instance.
 */
package sg.cymeza.voicechat;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public final class BuildProperties {
    public static final int UNSET = 0;
    public final Properties properties;

    /**
     * INSTANCE is built on first use of InstanceHolder, and JVM class initialization runs that
     * once even across threads.
     */
    public static final class InstanceHolder {
        public static final BuildProperties INSTANCE = new BuildProperties();
    }

    public BuildProperties() {
        FileInputStream fileInputStream = null;
        Properties properties = new Properties();
        this.properties = properties;
        try {
            fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            properties.load(fileInputStream);
        } catch (IOException e) {
            Log.e("qn0", "failed to create BuildProperties" + e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException unused) {
                }
            }
        }
    }
}
