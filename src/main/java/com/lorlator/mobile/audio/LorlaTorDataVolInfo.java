/*
 * Stores two segments of int values, one for earphone and one for loudspeaker, in the LorlaTorData
 * store under the key "volume_info". The caller's array holds the two segments back to back,
 * earphone first, each SdkConfig valueY entries long, and -1 marks an unset entry. saveObject
 * turns each segment into a sparse map of the offsets where the running minimum from the end
 * drops, serializes this object and puts the bytes in the store; loadObject reads them back and
 * expands the maps into the array. LorlaTorData.init must have run before either call, because
 * both go through inst.
 */
package com.lorlator.mobile.audio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.AudioLog;
import sg.cymeza.voicechat.MessageBuilder2;
import sg.cymeza.voicechat.SdkConfig;

public class LorlaTorDataVolInfo implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * Transient and false, so the logging branches are off and the flag is never serialized.
     */
    private transient boolean debug = false;
    /**
     * Keys are offsets inside a segment, not indexes into the caller's array.
     */
    private HashMap<Integer, Integer> earphoneMap = new HashMap();
    private HashMap<Integer, Integer> loudspeakerMap = new HashMap();

    /**
     * Walks the segment backwards, keeps a running minimum and stores only the entries that lower
     * it, keyed by offset in the segment. Also rewrites values so unset and larger entries take that
     * minimum. E.g. [3, -1, 5, 4] gives {0=3, 3=4} and becomes [3, 4, 4, 4]. Trailing -1 entries
     * stay unset.
     */
    private void convertArray2Map(HashMap<Integer, Integer> hashMap, int[] values, int offset, int length) {
        int runningMin = -1;
        for (int index = (offset + length) - 1; index >= offset; index--) {
            if (runningMin == -1) {
                if (values[index] != -1) {
                    hashMap.put(Integer.valueOf(index - offset), Integer.valueOf(values[index]));
                    runningMin = values[index];
                }
            } else if (values[index] == -1 || values[index] >= runningMin) {
                // This rewrites the caller's array in place, so after saveObject it already holds
                // what a later loadObject would restore.
                values[index] = runningMin;
            } else {
                hashMap.put(Integer.valueOf(index - offset), Integer.valueOf(values[index]));
                runningMin = values[index];
            }
        }
        if (debug) {
            AudioLog.info("yy-audio", "--save---");
            for (int index = offset; index < offset + length; index++) {
                AudioLog.info("yy-audio", MessageBuilder2.concat("i=", index, ",ratio=").append(values[index]).toString());
            }
            for (Map.Entry entry : hashMap.entrySet()) {
                AudioLog.info("yy-audio", "key=" + entry.getKey() + ",value=" + entry.getValue());
            }
        }
    }

    /**
     * Inverse of convertArray2Map: each unset entry takes the nearest set value after it, so {0=3,
     * 3=4} restores [3, 4, 4, 4]. Keys must be below length.
     */
    private void convertMap2Array(HashMap<Integer, Integer> hashMap, int[] values, int offset, int length) {
        int index;
        if (debug) {
            AudioLog.info("yy-audio", "--load---");
        }
        for (Map.Entry entry : hashMap.entrySet()) {
            // This overwrites the -1 fill from loadObject; all other entries stay -1 until the
            // backward pass below fills them.
            values[((Integer) entry.getKey()).intValue() + offset] = ((Integer) entry.getValue()).intValue();
            if (debug) {
                AudioLog.info("yy-audio", "key=" + entry.getKey() + ",value=" + entry.getValue());
            }
        }
        int nextValue = -1;
        for (index = (offset + length) - 1; index >= offset; index--) {
            if (values[index] != -1) {
                nextValue = values[index];
            } else if (nextValue != -1) {
                values[index] = nextValue;
            }
        }
        if (debug) {
            for (index = offset; index < offset + length; index++) {
                AudioLog.info("yy-audio", MessageBuilder2.concat("i=", index, ",ratio=").append(values[index]).toString());
            }
        }
    }

    public void loadObject(int[] values) {
        try {
            // The array needs at least 2 * segmentLength entries, or the loudspeaker pass throws
            // an ArrayIndexOutOfBoundsException, which is not caught here.
            int segmentLength = SdkConfig.getInstance().valueY;
            // Every entry is reset first, so with no stored bytes the caller gets an array of -1
            // values.
            for (int index = 0; index < values.length; index++) {
                values[index] = -1;
            }
            byte[] data = LorlaTorData.inst().get("volume_info");
            if (data != null) {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                LorlaTorDataVolInfo lorlaTorDataVolInfo = (LorlaTorDataVolInfo) objectInputStream.readObject();
                // This merges into the maps already held by this instance; only saveObject clears
                // them.
                this.earphoneMap.putAll(lorlaTorDataVolInfo.earphoneMap);
                this.loudspeakerMap.putAll(lorlaTorDataVolInfo.loudspeakerMap);
                objectInputStream.close();
                byteArrayInputStream.close();
                convertMap2Array(this.earphoneMap, values, 0, segmentLength);
                convertMap2Array(this.loudspeakerMap, values, segmentLength, segmentLength);
            }
        } catch (IOException e) {
        } catch (ClassNotFoundException e) {
        }
    }

    public void saveObject(int[] values) {
        try {
            int segmentLength = SdkConfig.getInstance().valueY;
            // The maps are cleared first, so the stored maps describe only this array.
            this.earphoneMap.clear();
            this.loudspeakerMap.clear();
            convertArray2Map(this.earphoneMap, values, 0, segmentLength);
            convertArray2Map(this.loudspeakerMap, values, segmentLength, segmentLength);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // Only the two maps are written, since debug is transient.
            objectOutputStream.writeObject(this);
            byte[] toByteArray = byteArrayOutputStream.toByteArray();
            objectOutputStream.close();
            byteArrayOutputStream.close();
            // Only updates the in-memory store. The data reaches disk when LorlaTorData is saved.
            LorlaTorData.inst().put("volume_info", toByteArray);
        } catch (IOException e) {
        }
    }
}
