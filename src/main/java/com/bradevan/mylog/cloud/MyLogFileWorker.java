package com.bradevan.mylog.cloud;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.Crash;
import unnamed.LogFileSender;
import unnamed.WorkFailure;
import unnamed.WorkResult;
import unnamed.WorkRetry;
import unnamed.WorkSuccess;

public final class MyLogFileWorker extends Worker {
    public MyLogFileWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public final WorkResult doWork() {
        Context appContext = this.a;
        int ordinal = LogFileSender.sendPendingFiles(appContext).ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return new WorkRetry();
            }
            Crash.unreachable();
            return null;
        }
        return new WorkSuccess();
    }
}
