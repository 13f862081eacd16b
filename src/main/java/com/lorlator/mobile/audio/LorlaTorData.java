/*
 * Keeps a single process-wide map from string keys to byte arrays and persists it as one
 * serialized file in SdkEnvironment.configOutputDir. init must run first: it builds the instance
 * and merges the saved map into it, and until then inst throws IllegalStateException. Callers read
 * and write entries through get and put, and release writes the whole object back to disk through
 * save. Every instance method synchronizes on the instance, so get, put, load and save calls on it
 * run one at a time.
 */
package com.lorlator.mobile.audio;

import android.content.Context;

import com.lorlator.mobile.util.SdkEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import sg.cymeza.voicechat.AudioLog;
import sg.cymeza.voicechat.NetUtils;

public final class LorlaTorData implements Serializable {
    private static final String FILE_NAME = "lorlator_config";
    private static final long serialVersionUID = 1;
    /**
     * Set only by init; release saves but does not clear it, so inst still returns the instance
     * after release.
     */
    private static transient LorlaTorData sInstance;
    /**
     * Transient, so save never writes the Context, and a copy read by load has it null; only that
     * copy's map is used.
     */
    private transient Context mContext;
    /**
     * The only field written to disk; values are kept as opaque bytes that callers serialize
     * themselves.
     */
    private HashMap<String, byte[]> mMap;

    private LorlaTorData(Context context) {
        this.mContext = context;
        this.mMap = new HashMap();
    }

    public static void init(Context context) {
        // A second init replaces the instance, so puts on the old one that were never saved are
        // lost.
        sInstance = new LorlaTorData(context);
        sInstance.load();
        AudioLog.info("yy-audio", "[sdkdata]## init & load ##");
    }

    public static LorlaTorData inst() {
        if (sInstance != null) {
            return sInstance;
        }
        throw new IllegalStateException("LorlaTorData is not inited!");
    }

    public static void release() {
        if (sInstance != null) {
            sInstance.save();
            AudioLog.info("yy-audio", "[sdkdata]## save & released ##");
        }
    }

    public synchronized byte[] get(String key) {
        return this.mMap.get(key);
    }

    public synchronized void load() {
        ObjectInputStream objectInputStream = null;
        try {
            byte[] readFileSafely = NetUtils.readFileSafely(new File(SdkEnvironment.configOutputDir, FILE_NAME));
            // A null read leaves the map empty, so every get returns null until something is put.
            if (readFileSafely == null) {
                return;
            }
            objectInputStream = new ObjectInputStream(new ByteArrayInputStream(readFileSafely));
            LorlaTorData lorlaTorData = (LorlaTorData) objectInputStream.readObject();
            // Merges rather than replaces: saved values overwrite keys already in memory, and
            // other keys stay.
            this.mMap.putAll(lorlaTorData.mMap);
        } catch (IOException e) {
            AudioLog.warn("yy-biz", "LorlaTorData load failed", e);
        } catch (Exception exception) {
            AudioLog.warn("yy-biz", "LorlaTorData unknown error when loading", exception);
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    AudioLog.error("yy-biz", "close LorlaTorData input stream failed", e);
                }
            }
        }
    }

    public synchronized void put(String key, byte[] value) {
        this.mMap.put(key, value);
    }

    public synchronized void save() {
        ObjectOutputStream objectOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // Serializes this whole object, which load expects to read back as a LorlaTorData.
            objectOutputStream.writeObject(this);
            objectOutputStream.flush();
            // The stream is flushed and the bytes are complete in memory before the file is
            // written.
            NetUtils.writeFileSafely(new File(SdkEnvironment.configOutputDir, FILE_NAME), byteArrayOutputStream.toByteArray());
        } catch (IOException e) {
            // Every IOException here, write failures included, ends in this one warning, and save
            // returns normally.
            AudioLog.warnMsg("yy-biz", "LorlaTorData not found when saving");
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    AudioLog.errorMsg("yy-biz", "close LorlaTorData output stream failed");
                }
            }
        }
    }
}
