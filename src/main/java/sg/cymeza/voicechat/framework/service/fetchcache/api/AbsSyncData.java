/*
 * Extends the cached-data base with remote sync bookkeeping: the time of the latest failed sync
 * and the set of fields from the latest fully successful sync. One constructor decides from
 * validity and optional-field presence which of the two to record. setRemoteSyncFail stamps a new
 * failure, and copy and the Parcel methods carry both values along with the base state.
 */
package sg.cymeza.voicechat.framework.service.fetchcache.api;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;

public abstract class AbsSyncData extends AbsCacheData {

    private long mLastFailRemoteSyncTime; // 最新的一次同步失败时间，即使后来同步成功了，也会保存
    private Set<String> mLastRemoteSyncFields; // 最新的一次所有字段都同步成功的集合

    public AbsSyncData(int currentDataVersion) {
        super(currentDataVersion);
    }

    /**
     * Invalid data, or data that has optional fields but no synced-field set, counts as a failure
     * and gets the current time. Otherwise the given set is stored as is, without copying.
     */
    public AbsSyncData(int currentDataVersion, boolean isValid, boolean hasOptionalField, Set<String> lastSuccessSyncFields) {
        super(currentDataVersion, isValid);
        if (!isValid || (hasOptionalField && lastSuccessSyncFields == null)) {
            mLastFailRemoteSyncTime = System.currentTimeMillis();
        } else {
            mLastRemoteSyncFields = lastSuccessSyncFields;
        }
    }


    public AbsSyncData(Parcel in) {
        super(in);
        // A stored version that differs from the current one skips the sync fields, leaving the
        // fail time at 0 and the field set null.
        if (getDBVersion() != getCurrentDataVersion()) {
            return;
        }
        mLastFailRemoteSyncTime = in.readLong();
        ArrayList<String> list = new ArrayList<>();
        in.readStringList(list);
        mLastRemoteSyncFields = new HashSet<>(list);
    }

    public void copy(AbsSyncData target) {
        super.copy(target);
        target.mLastFailRemoteSyncTime = mLastFailRemoteSyncTime;
        // The target always gets its own new set, so later changes to one object's set do not
        // reach the other.
        target.mLastRemoteSyncFields = new HashSet<>();
        if (!FirebaseReporter.isEmptyCollection(mLastRemoteSyncFields)) {
            target.mLastRemoteSyncFields.addAll(mLastRemoteSyncFields);
        }
    }

    public long getLastFailSyncTime() {
        return mLastFailRemoteSyncTime;
    }

    public Set<String> getLastSuccessSyncFields() {
        return mLastRemoteSyncFields;
    }

    public void setRemoteSyncFail() {
        setUpdateFail();
        mLastFailRemoteSyncTime = System.currentTimeMillis();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mLastFailRemoteSyncTime);
        dest.writeStringList(mLastRemoteSyncFields == null ? null : new ArrayList<>(mLastRemoteSyncFields));
    }
}
