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

/**
 * Volume table held as two consecutive segments of valueY entries, earphone then loudspeaker,
 * where -1 means unset.
 */
public class LorlaTorDataVolInfo implements Serializable {
    private static final long serialVersionUID = 1;
    private transient boolean debug = false;
    private HashMap<Integer, Integer> earphoneMap = new HashMap();
    private HashMap<Integer, Integer> loudspeakerMap = new HashMap();

    /**
     * Walks the segment backwards, keeps a running minimum and stores only the entries that lower
     * it, keyed by offset in the segment. Also rewrites iArr so unset and larger entries take that
     * minimum. E.g. [3, -1, 5, 4] gives {0=3, 3=4} and becomes [3, 4, 4, 4]. Trailing -1 entries
     * stay unset.
     */
    private void convertArray2Map(HashMap<Integer, Integer> hashMap, int[] iArr, int i, int i2) {
        int i3 = -1;
        for (int i4 = (i + i2) - 1; i4 >= i; i4--) {
            if (i3 == -1) {
                if (iArr[i4] != -1) {
                    hashMap.put(Integer.valueOf(i4 - i), Integer.valueOf(iArr[i4]));
                    i3 = iArr[i4];
                }
            } else if (iArr[i4] == -1 || iArr[i4] >= i3) {
                iArr[i4] = i3;
            } else {
                hashMap.put(Integer.valueOf(i4 - i), Integer.valueOf(iArr[i4]));
                i3 = iArr[i4];
            }
        }
        if (debug) {
            AudioLog.info("yy-audio", "--save---");
            for (int i5 = i; i5 < i + i2; i5++) {
                AudioLog.info("yy-audio", MessageBuilder2.concat("i=", i5, ",ratio=").append(iArr[i5]).toString());
            }
            for (Map.Entry entry : hashMap.entrySet()) {
                AudioLog.info("yy-audio", "key=" + entry.getKey() + ",value=" + entry.getValue());
            }
        }
    }

    /**
     * Inverse of convertArray2Map: each unset entry takes the nearest set value after it, so {0=3,
     * 3=4} restores [3, 4, 4, 4]. Keys must be below i2.
     */
    private void convertMap2Array(HashMap<Integer, Integer> hashMap, int[] iArr, int i, int i2) {
        int i3;
        if (debug) {
            AudioLog.info("yy-audio", "--load---");
        }
        for (Map.Entry entry : hashMap.entrySet()) {
            iArr[((Integer) entry.getKey()).intValue() + i] = ((Integer) entry.getValue()).intValue();
            if (debug) {
                AudioLog.info("yy-audio", "key=" + entry.getKey() + ",value=" + entry.getValue());
            }
        }
        int i4 = -1;
        for (i3 = (i + i2) - 1; i3 >= i; i3--) {
            if (iArr[i3] != -1) {
                i4 = iArr[i3];
            } else if (i4 != -1) {
                iArr[i3] = i4;
            }
        }
        if (debug) {
            for (i3 = i; i3 < i + i2; i3++) {
                AudioLog.info("yy-audio", MessageBuilder2.concat("i=", i3, ",ratio=").append(iArr[i3]).toString());
            }
        }
    }

    public void loadObject(int[] iArr) {
        try {
            int i = SdkConfig.getInstance().valueY;
            for (int i2 = 0; i2 < iArr.length; i2++) {
                // Clearing first means an absent or unreadable record leaves every entry at -1.
                iArr[i2] = -1;
            }
            byte[] bArr = LorlaTorData.inst().get("volume_info");
            if (bArr != null) {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                LorlaTorDataVolInfo lorlaTorDataVolInfo = (LorlaTorDataVolInfo) objectInputStream.readObject();
                this.earphoneMap.putAll(lorlaTorDataVolInfo.earphoneMap);
                this.loudspeakerMap.putAll(lorlaTorDataVolInfo.loudspeakerMap);
                objectInputStream.close();
                byteArrayInputStream.close();
                convertMap2Array(this.earphoneMap, iArr, 0, i);
                convertMap2Array(this.loudspeakerMap, iArr, i, i);
            }
        } catch (IOException e) {
        } catch (ClassNotFoundException e2) {
        }
    }

    public void saveObject(int[] iArr) {
        try {
            int i = SdkConfig.getInstance().valueY;
            // Cleared so that keys from an earlier save don't outlive the new table.
            this.earphoneMap.clear();
            this.loudspeakerMap.clear();
            convertArray2Map(this.earphoneMap, iArr, 0, i);
            convertArray2Map(this.loudspeakerMap, iArr, i, i);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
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
