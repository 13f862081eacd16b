/*
 * Background WorkManager job: doWork calls SettingsManager2.fetchConfig with true on the worker
 * thread and returns success once that call returns.
 */
package com.common.settings;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import sg.cymeza.voicechat.SettingsManager2;

public class UpdateWorker extends Worker {
    public UpdateWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result.Success doWork() {
        SettingsManager2.fetchConfig(true);
        return new ListenableWorker.Result.Success();
    }
}
