/*
 * Keeps the state of 13 mic seats as MicSeatInfo objects, guarded by a read-write lock.
 * updateMicStatus applies a map of seat index to pushed status under the write lock. It returns
 * only the seats whose status or uid differed from what was stored, as new MicSeatInfo objects.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;

public final class MicSeatStateStore {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Indexed by seat number 0 to 12; the constructor fills every slot so lookups never see null.
     */
    public final MicSeatInfo[] seats = new MicSeatInfo[13];


    public MicSeatStateStore() {
        int i = 0;

        while (i < this.seats.length) {
            this.seats[i] = new MicSeatInfo();
            ++i;
        }

    }

    public final HashMap<Short, MicSeatInfo> updateMicStatus(HashMap<Short, MicUserStatus> statusMap) {
        ReentrantReadWriteLock lk = this.lock;
        HashMap<Short, MicSeatInfo> changed = new HashMap<>();
        // When isEmptyMap reports the input empty, an empty map is returned without taking the
        // lock.
        if (FirebaseReporter.isEmptyMap(statusMap)) {
            return changed;
        } else {
            lk.writeLock().lock();

            try {
                Iterator<Short> iterator = statusMap.keySet().iterator();

                while (iterator.hasNext()) {
                    Short seat = iterator.next();
                    // seat indexes outside the fixed seat table are ignored
                    if (seat < 13) {
                        MicUserStatus status = statusMap.get(seat);
                        // Null statuses are skipped; for the rest, the status and uid are stored back,
                        // whatever the change check found.
                        if (status != null) {
                            // The check compares the stored seat's normalizedStatus() but writes
                            // back the raw status; e.g. stored uid 5 and pushed uid 7 with equal
                            // status puts that seat in changed with uid 7.
                            if (this.seats[seat].normalizedStatus() != status.status || this.seats[seat].uid != status.uid) {
                                MicSeatInfo info = new MicSeatInfo();
                                info.status = status.status;
                                info.uid = status.uid;
                                // The changed entry is a separate object, so it is not affected
                                // when the stored seat is overwritten.
                                changed.put(seat, info);
                            }

                            this.seats[seat].status = status.status;
                            this.seats[seat].uid = status.uid;
                        }
                    }
                }
            } finally {
                // Unlocking in finally releases the write lock even if an update throws.
                lk.writeLock().unlock();
            }

            // The seat array is logged after the lock has been released.
            LogFacade.debug("MicSeatStateInfoModel", "PCS_MicStatusChgPush internal:" + Arrays.toString(this.seats));
            return changed;
        }
    }


}
