package com.bradevan.mylog.cloud;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.NoWhenBranchMatchedException;

import unnamed.AppLogger;
import unnamed.LogHandlerHolder;
import unnamed.WorkResult;

public final class MyLogWorker extends Worker {
    public MyLogWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public final WorkResult doWork() {
        Context context = this.a;
        // The logger is initialised first so its state is set before it is read below.
        AppLogger.init(context);
        // Ordinal 0 means success, 1 means failure; any other ordinal throws.
        int ordinal = LogHandlerHolder.state().ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            return WorkResult.failure();
        }
        return WorkResult.success();
    }
}
