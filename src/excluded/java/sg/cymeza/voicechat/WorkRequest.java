/*
 * Base for a work request holding a UUID, a tag set and a WorkSpec, plus a generic Builder that
 * fills them. The Builder starts with a random id, a WorkSpec naming the worker class, and that
 * class name as a tag. build asks the subclass for the request through buildInternal, checks the
 * expedited rules, then swaps in a new id and a field-by-field copy of the spec, so the builder no
 * longer holds the WorkSpec object used by the request just built.
 */
package sg.cymeza.voicechat;

import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo$State;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class WorkRequest {
    public final UUID id;
    public final Set<String> tags;
    public final WorkSpec workSpec;

    public static abstract class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        public UUID id;
        public final HashSet tags;
        public WorkSpec workSpec;

        /**
         * The worker class name is both the spec's worker name and the first tag; the spec id is
         * the random UUID as a string.
         */
        public Builder(Class<? extends ListenableWorker> workerClass) {
            UUID randomId = UUID.randomUUID();
            this.id = randomId;
            this.workSpec = new WorkSpec(randomId.toString(), workerClass.getName());
            HashSet tagSet = new HashSet();
            this.tags = tagSet;
            tagSet.add(workerClass.getName());
        }

        /**
         * Subclasses build from id, workSpec and tags as they are now, since build swaps id and
         * workSpec only afterwards.
         */
        public abstract W buildInternal();

        public final W build() {
            W request = buildInternal();
            WorkConstraints constraints = this.workSpec.constraints;
            int sdk = Build.VERSION.SDK_INT;
            // Content URI triggers count only on API 24 and up, and device idle only on API 23 and
            // up.
            boolean hasContentTriggers = sdk >= 24 && constraints.contentUriTriggers.triggers.size() > 0;
            boolean requiresBatteryNotLow = constraints.requiresBatteryNotLow;
            // Content triggers, battery-not-low, charging or device idle each count as unsupported
            // for expedited work; network and storage constraints do not.
            boolean hasUnsupportedConstraints = (hasContentTriggers || requiresBatteryNotLow || constraints.requiresCharging || (sdk >= 23 && constraints.requiresDeviceIdle)) ? true : hasContentTriggers;
            WorkSpec spec = this.workSpec;
            // An expedited spec throws IllegalArgumentException with unsupported constraints or an
            // initial delay above 0, after buildInternal has already run.
            if (spec.expedited) {
                if (hasUnsupportedConstraints) {
                    throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
                }
                if (spec.initialDelay > 0) {
                    throw new IllegalArgumentException("Expedited jobs cannot be delayed");
                }
            }
            // A new id is drawn for the next build; the copy below takes it at the end.
            this.id = UUID.randomUUID();
            WorkSpec source = this.workSpec;
            WorkSpec copy = new WorkSpec();
            // Each default set in these lines is overwritten from the source further down.
            copy.state = WorkInfo$State.ENQUEUED;
            Data emptyData = Data.EMPTY;
            copy.output = emptyData;
            copy.input = emptyData;
            copy.constraints = WorkConstraints.NONE;
            copy.backoffPolicy = BackoffPolicy.EXPONENTIAL;
            copy.backoffDelayDuration = 30000L;
            copy.scheduleRequestedAt = -1L;
            copy.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
            copy.id = source.id;
            copy.workerClassName = source.workerClassName;
            copy.state = source.state;
            copy.inputMergerClassName = source.inputMergerClassName;
            // Input and output go through new Data objects instead of being assigned directly.
            copy.input = new Data(source.input);
            copy.output = new Data(source.output);
            copy.initialDelay = source.initialDelay;
            copy.intervalDuration = source.intervalDuration;
            copy.flexDuration = source.flexDuration;
            WorkConstraints sourceConstraints = source.constraints;
            // Constraints are rebuilt the same way, starting from no network need and -1 trigger
            // delays.
            WorkConstraints constraintsCopy = new WorkConstraints(0);
            constraintsCopy.requiredNetworkType = NetworkType.NOT_REQUIRED;
            constraintsCopy.contentTriggerUpdateDelayMillis = -1L;
            constraintsCopy.contentTriggerMaxDelayMillis = -1L;
            constraintsCopy.contentUriTriggers = new ContentUriTriggerSet();
            constraintsCopy.requiresCharging = sourceConstraints.requiresCharging;
            constraintsCopy.requiresDeviceIdle = sourceConstraints.requiresDeviceIdle;
            constraintsCopy.requiredNetworkType = sourceConstraints.requiredNetworkType;
            constraintsCopy.requiresBatteryNotLow = sourceConstraints.requiresBatteryNotLow;
            constraintsCopy.requiresStorageNotLow = sourceConstraints.requiresStorageNotLow;
            ContentUriTriggerSet contentUriTriggers = sourceConstraints.contentUriTriggers;
            // The trigger set is assigned by reference, so the source and copy constraints hold
            // the same set.
            constraintsCopy.contentUriTriggers = contentUriTriggers;
            copy.constraints = constraintsCopy;
            copy.runAttemptCount = source.runAttemptCount;
            copy.backoffPolicy = source.backoffPolicy;
            copy.backoffDelayDuration = source.backoffDelayDuration;
            copy.periodStartTime = source.periodStartTime;
            copy.minimumRetentionDuration = source.minimumRetentionDuration;
            copy.scheduleRequestedAt = source.scheduleRequestedAt;
            copy.expedited = source.expedited;
            copy.outOfQuotaPolicy = source.outOfQuotaPolicy;
            this.workSpec = copy;
            // The copy carries the new id, matching this.id, while the request already returned
            // keeps the earlier one.
            copy.id = this.id.toString();
            return request;
        }
    }

    /**
     * Fields are taken as given, with no copies made here.
     */
    public WorkRequest(UUID id, WorkSpec workSpec, HashSet tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
