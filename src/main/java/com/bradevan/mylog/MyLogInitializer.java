package com.bradevan.mylog;

import android.content.Context;

import java.util.List;

import androidx.startup.Initializer;

import kotlin.Unit;
import kotlin.collections.EmptyList;

import unnamed.AppLogger;

/**
 * Has no dependencies, so it can run before any other initializer.
 */
public final class MyLogInitializer implements Initializer {
    @Override
    public final List dependencies() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final Object create(Context context) {
        // Returns Unit because the result carries no value.
        AppLogger.init(context);
        return Unit.INSTANCE;
    }
}
