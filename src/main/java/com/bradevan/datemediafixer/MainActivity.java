package com.bradevan.datemediafixer;

import android.os.Bundle;
import android.util.DisplayMetrics;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.EdgeToEdge;
import unnamed.SystemBarStyle;
import unnamed.BaseComponentActivity;
import unnamed.BootHelper;
import unnamed.ContentWrappers;
import unnamed.Coroutines;
import unnamed.InAppUpdateManager;
import unnamed.LifecycleScopes;
import unnamed.AppLogger;
import unnamed.MainActivityContent;
import unnamed.MainActivityJob;
import unnamed.MemoryStats;
import unnamed.UpdateFlags;

/**
 * Main screen; every lifecycle callback logs its name before delegating, so the log shows the
 * activity's lifecycle order.
 */
public final class MainActivity extends BaseComponentActivity {
    private static final AtomicBoolean sharedPreferencesEnsured = new AtomicBoolean(false);
    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppLogger.log(6, "MainActivity: onCreate()");
        // Edge-to-edge is enabled before super.onCreate, as the window is set up.
        EdgeToEdge.enable(this, SystemBarStyle.auto(), SystemBarStyle.auto());
        super.onCreate(savedInstanceState);
        UpdateFlags.configure(this);
        new InAppUpdateManager(this);
        BootHelper.install(this, ContentWrappers.wrap(new MainActivityContent(this)));
        // Window size is read once on create and only logged.
        DisplayMetrics bootConfig = MainActivity.this.getResources().getDisplayMetrics();
        int screenHeight = bootConfig.heightPixels;
        AppLogger.log(6, "dimensioni finestra: width=" + bootConfig.widthPixels + ", height=" + screenHeight);
        // Three jobs are launched in the activity's lifecycle scope, in the order 2, 1, 0; the
        // byte picks which job runs.
        Coroutines.launch(LifecycleScopes.scopeOf(this), null, null, new MainActivityJob(this, null, (byte) 2), 3);
        Coroutines.launch(LifecycleScopes.scopeOf(this), null, null, new MainActivityJob(this, null, (byte) 1), 3);
        Coroutines.launch(LifecycleScopes.scopeOf(this), null, null, new MainActivityJob(this, null, (byte) 0), 3);
    }

    @Override
    public final void onStart() {
        AppLogger.log(6, "MainActivity: onStart()");
        super.onStart();
    }

    @Override
    public final void onResume() {
        AppLogger.log(6, "MainActivity: onResume()");
        super.onResume();
    }

    @Override
    public final void onPause() {
        AppLogger.log(6, "MainActivity: onPause()");
        super.onPause();
    }

    @Override
    public final void onStop() {
        AppLogger.log(6, "MainActivity: onStop()");
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        AppLogger.log(6, "MainActivity: onDestroy()");
        super.onDestroy();
    }

    @Override
    public final void onTrimMemory(int level) {
        AppLogger.log(6, "MainActivity: onTrimMemory() level=" + level + " " + MemoryStats.snapshot());
        super.onTrimMemory(level);
    }

    @Override
    public final void onLowMemory() {
        AppLogger.log(6, "MainActivity: onLowMemory()");
        AppLogger.log(6, "MainActivity: getMemoryStats() ".concat(MemoryStats.snapshot()));
        super.onLowMemory();
    }
}
