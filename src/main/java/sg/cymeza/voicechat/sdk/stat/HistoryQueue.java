package sg.cymeza.voicechat.sdk.stat;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NetworkUtils;

/**
 * HistoryQueue.java
 * <p>
 * the queue of stats history, grouped by uri and persisted in a file.
 */
public class HistoryQueue implements Serializable {

    /**
     * current version
     */
    private static final long serialVersionUID = 2L;
    private static final String TAG = "stat-sdk";
    private static final String FILE_NAME = "stat_history_v2";
    private static final int MAX_SAVED_COUNT = 100;

    /**
     * Keyed by item uri, and each list holds at most MAX_SAVED_COUNT items. LinkedHashMap keeps
     * the order uris were first added, which removeFirst scans in.
     */
    private LinkedHashMap<Integer, LinkedList<HistoryItem>> mHistoryMap = new LinkedHashMap<>();

    /**
     * the method of adding stats historical item to the history map. <br>
     * it will find the list of the item's uri first, or create it,
     * then drop the oldest item if the list is full and append the item.
     *
     * @param item the item of stats.
     * @see HistoryItem
     * @see HistoryItem#uri
     * @see #MAX_SAVED_COUNT
     */
    public synchronized void add(HistoryItem item) {
        LinkedList<HistoryItem> itemList = mHistoryMap.get(item.uri);
        if (itemList == null) {
            itemList = new LinkedList<>();
            mHistoryMap.put(item.uri, itemList);
        }

        // The cap is per uri: the 101st item of one uri drops its oldest. The total grows with the
        // number of distinct uris.
        if (itemList.size() >= MAX_SAVED_COUNT) {
            itemList.removeFirst();
        }
        itemList.addLast(item);
    }

    /**
     * get the first item of a randomly chosen non-empty list in the queue.
     *
     * @return null, if the map is empty or data is empty; otherwise, return item.
     */
    public synchronized HistoryItem getFirst() {
        // Only list heads are candidates, so each uri stays first-in first-out while the choice
        // between uris is random.
        List<HistoryItem> items = new ArrayList<>();
        Set<Entry<Integer, LinkedList<HistoryItem>>> entries = mHistoryMap.entrySet();
        for (Entry<Integer, LinkedList<HistoryItem>> entry : entries) {
            LinkedList<HistoryItem> value = entry.getValue();
            if (value != null && value.size() > 0) {
                items.add(value.getFirst());
            }
        }

        if (!items.isEmpty()) {
            long timeStamp = System.currentTimeMillis();
            Random random = new Random(timeStamp);
            int n = random.nextInt(items.size());
            return items.get(n);
        }

        return null;
    }

    /**
     * check the cached stats is empty or not.
     *
     * @return true, if cached historical stats is empty.
     */
    public synchronized boolean isEmpty() {
        Set<Entry<Integer, LinkedList<HistoryItem>>> entries = mHistoryMap.entrySet();
        for (Entry<Integer, LinkedList<HistoryItem>> entry : entries) {
            LinkedList<HistoryItem> value = entry.getValue();
            if (value != null && value.size() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * remove the first list head with resUri in the queue.
     *
     * @param resUri the resUri of a historical stats.
     */
    public synchronized void removeFirst(int resUri) {
        // Removes only the head of the first list, in map order, whose head has this resUri. Items
        // further back are untouched.
        Set<Entry<Integer, LinkedList<HistoryItem>>> entries = mHistoryMap.entrySet();
        for (Entry<Integer, LinkedList<HistoryItem>> entry : entries) {
            LinkedList<HistoryItem> value = entry.getValue();
            if (value != null && value.size() > 0 && value.getFirst().resUri == resUri) {
                value.removeFirst();
                break;
            }
        }

    }

    /** Removes this item from the list of its uri. */
    public synchronized void remove(HistoryItem item) {
        LinkedList<HistoryItem> items = mHistoryMap.get(item.uri);
        if (items != null) {
            items.remove(item);
        }
    }

    /**
     * save current historical content of stats to the history file.
     *
     * @param context the context of application.
     */
    public synchronized void save(Context context) {
        // Serializes the whole queue, including each item's mData. Any failure is only logged and
        // nothing is thrown to the caller.
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            oos.flush();
            byte[] data = baos.toByteArray();
            NetworkUtils.writeLockedFile(new File(context.getFilesDir(), FILE_NAME), data);
            LogFacade.debug(TAG, "##HistoryQueue saved item count=" + size());
        } catch (Exception e) {
            LogFacade.error(TAG, "HistoryQueue saving failed", e);
        } finally {
            try {
                if (oos != null)
                    oos.close();
            } catch (IOException e) {
                LogFacade.warn(TAG, "close HistoryQueue output stream failed", e);
            }

        }
    }

    /**
     * load the historical queue from the history file.
     *
     * @param context the context of application.
     * @return the new history queue object, or null if error occurs.
     */
    public static HistoryQueue load(Context context) {
        // Returns null in two cases. If the read fails or yields no data, the file is kept. If
        // decoding fails, including a wrong type, the file is deleted.
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        HistoryQueue hqPool = null;
        boolean removeFile = false;
        File appFile = new File(context.getFilesDir(), FILE_NAME);
        try {
            byte[] data;
            try {
                data = NetworkUtils.readLockedFile(appFile);
            } catch (Exception e) {
                // a failed read keeps the file
                return null;
            }
            if (data == null) return null;
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            hqPool = (HistoryQueue) ois.readObject();
            LogFacade.info(TAG, "##HistoryQueue loaded item count=" + hqPool.size());
            return hqPool;
        } catch (Exception e) {
            LogFacade.error(TAG, "load HistoryQueue failed", e);
            removeFile = true;
            return null;
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                LogFacade.warn(TAG, "close HistoryQueue input stream failed", e);
            }
            // Set only by a decoding failure, so a bad file is not read again on every load.
            if (removeFile) {
                if (appFile.exists()) {
                    appFile.delete();
                }
            }
        }
    }

    /**
     * the number of historical stats data.
     *
     * @return the count of historical stats data.
     */
    public synchronized int size() {
        // Counts items across all uris, not the number of uris.
        int size = 0;
        Set<Entry<Integer, LinkedList<HistoryItem>>> entries = mHistoryMap.entrySet();
        for (Entry<Integer, LinkedList<HistoryItem>> entry : entries) {
            LinkedList<HistoryItem> value = entry.getValue();
            if (value != null) {
                size += value.size();
            }

        }
        return size;
    }

}
