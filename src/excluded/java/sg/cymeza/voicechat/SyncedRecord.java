/*
 * A record of named fields tied to a MeasurementService and keyed by a business key. Every
 * accessor first checks that the service's worker scheduler is initialized and that the call is on
 * its worker thread, so all reads and writes are confined to that thread. Each setter compares the
 * new value with the old one and ORs any difference into the changed flag, which this class only
 * ever sets to true. String setters compare through NewResourceUtils.equal, and alias and nickname
 * turn empty strings into null before comparing.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class SyncedRecord {

    /**
     * Dirty flag: it becomes true when any setter writes a different value, and nothing in this
     * class sets it back to false; it is public, so callers can read or reset it.
     */
    public boolean changed;

    public long timestamp;
    public long serverId;

    public String nickname;
    public boolean archived;
    /**
     * Fixed at construction and required to be non-empty.
     */
    public final String bizKey;
    public long syncVersion;
    public long updatedTime;
    public String title;
    public String signature;
    public String avatarUrl;
    public long createdTime;
    public long lastSyncTime;
    public String coverUrl;

    public String pendingToken;
    public long expireTime;
    public long unreadCount;
    public boolean enabled;
    public long priority;
    public long sequence;
    public long count;
    public long weight;
    public long offset;
    public long size;
    public long deleteTime;
    public boolean locked;

    public boolean pinned;

    public String alias;

    public long startTime;

    public long lastAccessTime;
    public String description;
    public ArrayList<String> members;
    public long lastEditTime;
    /**
     * Boxed, so it can hold null as well as true or false; getDeleted returns it as stored, null
     * included.
     */
    public Boolean deleted;

    public int retryCount;
    public String label;

    /**
     * Provides the worker scheduler that every accessor checks against.
     */
    public final MeasurementService service;

    /**
     * Both arguments are validated first; the constructor then runs the same initialization and
     * worker-thread checks as the accessors.
     */
    public SyncedRecord(MeasurementService mService, String recordType) {
        Checks.checkNotNull(mService);
        Checks.checkNotEmpty(recordType);
        service = mService;
        bizKey = recordType;
        WorkerScheduler scheduler = mService.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
    }

    /**
     * Getters return the field directly and add nothing beyond the thread checks.
     */
    public final String getSignature() {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        return signature;
    }

    public final boolean isLocked() {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        return locked;
    }

    public final boolean isPinned() {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        return pinned;
    }

    public final void setCount(long j) {

        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        // The OR keeps an earlier change. With count 5, setCount(6) sets changed, and a later
        // setCount(5) leaves it true even though the value is back to 5.
        changed |= count != j;
        count = j;

    }

    public final void setServerId(long j) {

        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        // Same compare-then-OR pattern as setCount; the field is assigned even when it is
        // unchanged.
        changed |= serverId != j;
        serverId = j;

    }

    public final void setSequence(long j) {

        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= sequence != j;
        sequence = j;

    }


    public final void setLastSyncTime(long j) {

        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= lastSyncTime != j;
        lastSyncTime = j;

    }

    public final void setCreatedTime(long j) {

        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= createdTime != j;
        createdTime = j;

    }

    public final void setUpdatedTime(long j) {

        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= updatedTime != j;
        updatedTime = j;

    }

    public final void setLastAccessTime(long j) {

        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= lastAccessTime != j;
        lastAccessTime = j;

    }

    public final void setExpireTime(long j) {

        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= expireTime != j;
        expireTime = j;

    }

    public final void setPendingToken(String str) {

        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        // String fields are compared with NewResourceUtils.equal rather than by reference, so an
        // equal but distinct String does not mark the record changed.
        changed |= !NewResourceUtils.equal(pendingToken, str);
        pendingToken = str;

    }

    public final void setUnreadCount(long j) {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= unreadCount != j;
        unreadCount = j;
    }


    public final void setAvatarUrl(String url) {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= !NewResourceUtils.equal(avatarUrl, url);
        avatarUrl = url;
    }

    public final void setCoverUrl(String url) {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= !NewResourceUtils.equal(coverUrl, url);
        coverUrl = url;
    }

    public final void setSyncVersion(long version) {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= syncVersion != version;
        syncVersion = version;
    }

    public final void setTimestamp(long timestamp) {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        // The this. prefix is needed because the parameter shadows the field; without it the
        // comparison would always be false and would never flag a change.
        changed |= this.timestamp != timestamp;
        this.timestamp = timestamp;
    }

    /**
     * Reads the token and clears it in one step. Clearing goes through setPendingToken(null), so
     * changed is updated as for an ordinary write, and a second call returns null.
     */
    public final String takePendingToken() {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        final String pToken = pendingToken;
        setPendingToken(null);
        return pToken;
    }

    public final void setSize(long size) {
        // The size must be zero or more; this argument check runs before the thread checks.
        Checks.checkArgument(size >= 0);
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= this.size != size;
        this.size = size;
    }

    public final void setTitle(String title) {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= !NewResourceUtils.equal(this.title, title);
        this.title = title;
    }

    public final void setSignature(String signature) {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= !NewResourceUtils.equal(this.signature, signature);
        this.signature = signature;
    }


    public final void setDescription(String str) {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= !NewResourceUtils.equal(this.description, str);
        this.description = str;

    }

    public final void setAlias(String str) {

        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        // Empty aliases are stored as null, so "" and null are never kept as different values;
        // setAlias("") on a record whose alias is null compares null with null.
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        changed |= !NewResourceUtils.equal(alias, str);
        alias = str;

    }

    public final void setNickname(String nickname) {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        // Same normalisation as setAlias: an empty nickname becomes null before the comparison.
        if (TextUtils.isEmpty(nickname)) {
            nickname = null;
        }
        changed |= !NewResourceUtils.equal(this.nickname, nickname);
        this.nickname = nickname;
    }

    public final void setOffset(long offset) {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= this.offset != offset;
        this.offset = offset;
    }

    public final void setStartTime(long startTime) {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= this.startTime != startTime;
        this.startTime = startTime;
    }

    public final void setLastEditTime(long lastEditTime) {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= this.lastEditTime != lastEditTime;
        this.lastEditTime = lastEditTime;
    }


    public final void setWeight(long j) {

        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= this.weight != j;
        this.weight = j;

    }

    public final void setPriority(long j) {

        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        changed |= this.priority != j;
        this.priority = j;

    }

    public final void setMembers(List<String> list) {

        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        // Unlike the other setters, the field is replaced only when the lists differ, and then
        // with a copy, so later edits to the caller's list do not reach this record; a null list
        // is stored as null.
        if (!NewResourceUtils.equal(members, list)) {
            changed = true;
            members = list == null ? null : new ArrayList<>(list);
        }

    }

    public final long getTimestamp() {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        return timestamp;
    }

    public final String getAlias() {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        return alias;
    }

    public final Boolean getDeleted() {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        return deleted;
    }


    /**
     * bizKey is final, yet reading it still goes through the worker-thread check like every other
     * getter.
     */
    public final String getBizKey() {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        return bizKey;
    }

    public final String getCoverUrl() {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        return coverUrl;
    }

    public final long getServerId() {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        return serverId;
    }

    public final String getTitle() {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        return title;
    }

    public final String getNickname() {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        return nickname;
    }

    public final void setDeleteTime(long deleteTime) {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        // A new record's deleteTime starts at 0, so setDeleteTime(0) leaves changed untouched.
        changed |= this.deleteTime != deleteTime;
        this.deleteTime = deleteTime;
    }

    public final void setEnabled(boolean enabled) {
        WorkerScheduler scheduler = service.scheduler;
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        // enabled starts as false, so setEnabled(false) on a new record does not mark it changed,
        // while setEnabled(true) does.
        changed |= this.enabled != enabled;
        this.enabled = enabled;
    }
}
