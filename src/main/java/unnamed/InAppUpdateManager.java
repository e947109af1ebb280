/*
 * Drives the app-update checks for one MainActivity by observing its lifecycle and by reading and
 * writing the static flags in UpdateStatus. While UpdateStatus.updateCheckDone is false, the
 * constructor gets a shared PlayUpdateClient and registers a result launcher. In that state
 * onCreate starts an UpdateCheckTask, launchUpdateFlow hands the update PendingIntent to the
 * launcher, and onResume asks the client for update info again once a flow has started. When
 * updateRequired or webUpdateAvailable is set instead, onStart shows the blocking dialog or the
 * web dialog. releaseResources detaches everything and clears activity, so afterwards
 * avviaControlloWeb, launchUpdateFlow, onCreate and onStart only log or do nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;

import com.bradevan.datemediafixer.MainActivity;
import com.bradevan.datemediafixer.R;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlinx.coroutines.Job;

/**
 * Gestisce la logica per i controlli di aggiornamento dell'app (In-App e da web).
 */
public final class InAppUpdateManager implements LifecycleCallbacks {
    /**
     * Set by the constructor and cleared by releaseResources; null means the manager has been
     * released.
     */
    public MainActivity activity;
    public AlertDialog blockingDialog;
    /**
     * Read by avviaControlloWeb: when false, the web check is skipped and the whole update check
     * is marked done.
     */
    public boolean webCheckEnabled;
    public AlertDialog webUpdateDialog;
    /**
     * Holds whichever coroutine onCreate or avviaControlloWeb launched last, so that onDestroy can
     * cancel it.
     */
    public Job updateJob;
    public PlayUpdateClient appUpdateManager;
    public UpdateLauncher updateLauncher;
    /**
     * Set just before the update intent is launched and cleared if launching throws; onResume
     * queries update info again only while it is true.
     */
    public boolean updateFlowStarted;

    /**
     * Chooses one of three setups from the static UpdateStatus flags, checked in this order: check
     * not yet done, update required, web update available. If none holds, the manager does not
     * observe the activity and no launcher is registered.
     */
    public InAppUpdateManager(MainActivity activity) {
        this.activity = activity;
        if (!UpdateStatus.updateCheckDone) {
            ConcurrentLinkedQueue pendingLogs = AppLogger.queue;
            AppLogger.log(LogLevel.INFO, "InAppUpdateManager: init", null, false);
            Context applicationContext = activity.getApplicationContext();
            UpdateComponent component;
            // The lock on UpdateComponentHolder.class means concurrent constructions create at
            // most one UpdateComponent, which later managers reuse.
            synchronized (UpdateComponentHolder.class) {
                component = UpdateComponentHolder.instance;
                if (component == null) {
                    Context appContext;
                    // Prefers the application's own context, and falls back to the context the
                    // activity returned when that is null.
                    ContextModule module = new ContextModule((appContext = applicationContext.getApplicationContext()) != null
                            ? appContext : applicationContext, false);
                    component = UpdateComponentHolder.instance = new UpdateComponent(module);
                }
            }
            PlayUpdateClient client = (PlayUpdateClient) ((InstanceProvider) component.provider).get();
            appUpdateManager = client;
            // Observing the lifecycle is what delivers the onCreate, onStart, onResume and
            // onDestroy callbacks below.
            activity.lifecycleRegistry.addObserver(this);
            ResultRegistry registry = activity.resultRegistry;
            ResultContract contract = new ResultContract((byte) 2);
            UpdateResultCallback callback = new UpdateResultCallback(this);
            LinkedHashMap containers = registry.lifecycleContainers;
            LifecycleTracker lifecycle = activity.lifecycleRegistry;
            // Il launcher va registrato prima che l'activity raggiunga lo stato STARTED
            if (lifecycle.state.compareTo(LifecycleState.STARTED) >= 0) {
                String message = "LifecycleOwner " + activity + " is attempting to register while current state is "
                        + lifecycle.state + ". LifecycleOwners must call register before they are STARTED.";
                throw new IllegalStateException(message.toString());
            }
            // Registers under a fixed key. An existing container for the key is reused; otherwise
            // a new one is bound to the activity lifecycle, and the observer connects
            // UpdateResultCallback to the launcher's results.
            registry.registerKey("in_app_update_launcher");
            LifecycleContainer container = (LifecycleContainer) containers.get("in_app_update_launcher");
            if (container == null) {
                container = new LifecycleContainer(lifecycle);
            }
            RegistryLifecycleObserver observer = new RegistryLifecycleObserver(registry, callback, contract, (byte) 0);
            container.lifecycle.addObserver(observer);
            container.observers.add(observer);
            containers.put("in_app_update_launcher", container);
            // launchUpdateFlow does nothing without this launcher, and only this branch sets it.
            this.updateLauncher = new UpdateLauncher(registry, contract);
            return;
        }
        // Later instances only observe the lifecycle, so that onStart can show the matching
        // dialog.
        if (UpdateStatus.updateRequired) {
            activity.lifecycleRegistry.addObserver(this);
            return;
        }
        if (UpdateStatus.webUpdateAvailable) {
            activity.lifecycleRegistry.addObserver(this);
        }
    }

    /**
     * Either starts the web version check or, when it is disabled, finishes the whole update check
     * and releases the manager.
     */
    public final void avviaControlloWeb() {
        if (webCheckEnabled) {
            MainActivity activity = this.activity;
            if (activity == null) {
                ConcurrentLinkedQueue pendingLogs = AppLogger.queue;
                AppLogger.log(LogLevel.INFO, "InAppUpdateManager.avviaControlloWeb: activity gia' rilasciata, esco.", null, false);
                return;
            }
            Context applicationContext = activity.getApplicationContext();
            // The version URL comes from a string resource, and the task runs in the activity's
            // lifecycle scope; its job is kept in updateJob so that onDestroy can cancel it.
            String url = applicationContext.getString(R.string.update_web_version_url);
            updateJob = Coroutines.launch(LifecycleScopes.scopeOf(activity), null, null,
                    new WebVersionCheckTask(applicationContext, url, this, null, (byte) 4), 3);
            return;
        }
        // Setting the flag before releasing makes later managers skip the Play check entirely.
        UpdateStatus.updateCheckDone = true;
        releaseResources();
    }

    /**
     * Launches the update screen from the PendingIntent carried by updateInfo, through the
     * registered launcher; without an activity or launcher it only logs an error.
     */
    public final void launchUpdateFlow(UpdateInfo updateInfo) {
        MainActivity activity = this.activity;
        LogLevel level = LogLevel.ERROR;
        if (activity != null) {
            UpdateLauncher launcher = this.updateLauncher;
            if (launcher != null) {
                try {
                    // Set before launching so that onResume queries update info again; the catch
                    // below resets it when anything in this block throws.
                    updateFlowStarted = true;
                    if (this.appUpdateManager == null) {
                        ObjectsEquality.throwUninitialized("appUpdateManager");
                        throw null;
                    }
                    // Bit 1: appUpdateType impostato, bit 2: allowAssetPackDeletion impostato
                    byte optionFlags = (byte) ((byte) (0 | 1) | 2);
                    if (optionFlags != 3) {
                        StringBuilder builder = new StringBuilder();
                        if ((optionFlags & 1) == 0) {
                            builder.append(" appUpdateType");
                        }
                        if ((optionFlags & 2) == 0) {
                            builder.append(" allowAssetPackDeletion");
                        }
                        throw new IllegalStateException("Missing required properties:".concat(builder.toString()));
                    }
                    PendingIntent pendingIntent = updateInfo.pendingIntent;
                    // intentUsed is set before launching, so a second call with the same
                    // UpdateInfo, or one whose pendingIntent is null, launches nothing yet still
                    // returns with updateFlowStarted true.
                    if (pendingIntent != null && !updateInfo.intentUsed) {
                        updateInfo.intentUsed = true;
                        IntentSender intentSender = pendingIntent.getIntentSender();
                        launcher.launch(new SenderRequest(intentSender, null, 0, 0));
                    }
                    return;
                } catch (Exception e) {
                    updateFlowStarted = false;
                    ConcurrentLinkedQueue pendingLogs = AppLogger.queue;
                    AppLogger.log(level, "InAppUpdateManager: Errore startUpdateFlow", e, true);
                    return;
                }
            }
        }
        ConcurrentLinkedQueue pendingLogs = AppLogger.queue;
        AppLogger.log(level, "InAppUpdateManager: launchUpdateFlow ignorato, activity o launcher non disponibili.", null, true);
    }

    /**
     * Mostra un Dialog bloccante che forza l'utente ad aggiornare l'app.
     */
    public final void mostraDialogBloccante(MainActivity activity) {
        // Skips when a blocking dialog is already showing, so repeated onStart calls do not stack
        // dialogs, and also when the activity is finishing or destroyed.
        Dialog dialogShown = this.blockingDialog;
        if ((dialogShown == null || !dialogShown.isShowing()) && !activity.isFinishing() && !activity.isDestroyed()) {
            ConcurrentLinkedQueue pendingLogs = AppLogger.queue;
            AppLogger.log(LogLevel.INFO, "InAppUpdateManager: mostraDialogBloccante", null, true);
            // Neither back nor an outside touch dismisses this dialog; the OK button, handled by
            // BlockingDialogClickListener, is its only action.
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.update_required_title)
                    .setMessage(R.string.update_required_message).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new BlockingDialogClickListener(this, activity)).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Kept so that onDestroy can dismiss it and the guard above can see whether it is
            // showing.
            this.blockingDialog = dialog;
        }
    }

    /**
     * Mostra un dialog non bloccante per notificare la presenza di un aggiornamento sul sito web.
     */
    public final void mostraDialogUpdateWeb(MainActivity activity) {
        Dialog dialogShown = this.webUpdateDialog;
        if ((dialogShown == null || !dialogShown.isShowing()) && !activity.isFinishing() && !activity.isDestroyed()) {
            // Unlike the blocking dialog this one is cancelable. Both buttons use
            // WebDialogClickListener, told apart by byte 0 or 1, and a cancel goes to
            // WebDialogCancelListener.
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.update_web_title)
                    .setMessage(R.string.update_web_message).setCancelable(true)
                    .setPositiveButton(R.string.update_web_open, new WebDialogClickListener(this, (byte) 0))
                    .setNegativeButton(R.string.update_web_later, new WebDialogClickListener(this, (byte) 1))
                    .setOnCancelListener(new WebDialogCancelListener(this, (byte) 0)).create();
            dialog.show();
            this.webUpdateDialog = dialog;
        }
    }

    public final void releaseResources() {
        BaseComponentActivity activity = this.activity;
        LogLevel level = LogLevel.INFO;
        // A repeated call finds activity already null and only logs, so release happens at most
        // once per manager.
        if (activity == null) {
            ConcurrentLinkedQueue pendingLogs = AppLogger.queue;
            AppLogger.log(level, "InAppUpdateManager.releaseResources(): gia' rilasciato, no-op.", null, false);
            return;
        }
        ConcurrentLinkedQueue pendingLogs = AppLogger.queue;
        AppLogger.log(level, "InAppUpdateManager.releaseResources()", null, false);
        activity.lifecycleRegistry.removeObserver(this);
        UpdateLauncher launcher = this.updateLauncher;
        if (launcher != null) {
            launcher.unregister();
        }
        // Clearing activity is what turns the later calls that check it into no-ops.
        this.activity = null;
    }

    @Override
    public final void onCreate(LifecycleSource owner) {
        ConcurrentLinkedQueue pendingLogs = AppLogger.queue;
        AppLogger.log(LogLevel.INFO, "InAppUpdateManager: onCreate()", null, false);
        // The Play update check runs only while the check is not yet done and the manager has not
        // been released; its job replaces updateJob.
        if (!UpdateStatus.updateCheckDone) {
            MainActivity activity = this.activity;
            if (activity != null) {
                updateJob = Coroutines.launch(LifecycleScopes.scopeOf(activity), null, null,
                        new UpdateCheckTask(this, null, (byte) 4), 3);
                return;
            }
        }
    }

    @Override
    public final void onDestroy(LifecycleSource owner) {
        ConcurrentLinkedQueue pendingLogs = AppLogger.queue;
        AppLogger.log(LogLevel.INFO, "InAppUpdateManager: onDestroy()", null, false);
        // Both dialogs are dismissed and their references cleared, and the running job is
        // cancelled before the manager is released.
        Dialog blocking = this.blockingDialog;
        if (blocking != null) {
            blocking.dismiss();
        }
        this.blockingDialog = null;
        Dialog web = this.webUpdateDialog;
        if (web != null) {
            web.dismiss();
        }
        this.webUpdateDialog = null;
        Job job = this.updateJob;
        if (job != null) {
            job.cancel(null);
        }
        releaseResources();
    }

    @Override
    public final void onResume(LifecycleSource owner) {
        ConcurrentLinkedQueue pendingLogs = AppLogger.queue;
        LogLevel level = LogLevel.INFO;
        AppLogger.log(level, "InAppUpdateManager: onResume()", null, false);
        // Queries update info again only when launchUpdateFlow has started a flow and the check is
        // not yet done.
        if (!UpdateStatus.updateCheckDone) {
            if (!updateFlowStarted) {
                AppLogger.log(level, "InAppUpdateManager: onResume() ignorato, nessun flusso di update ancora avviato.", null,
                        false);
                return;
            }
            PlayUpdateClient client = this.appUpdateManager;
            if (client != null) {
                // Success goes through SuccessListenerAdapter to UpdateInfoCallback and failure to
                // FailureLogger, both on UpdateExecutors.main; dispatchIfComplete is called only
                // after both listeners are attached.
                UpdateTask task = client.requestUpdateInfo();
                UpdateInfoCallback infoCallback = new UpdateInfoCallback(this, (byte) 0);
                SuccessListenerAdapter successListener = new SuccessListenerAdapter(infoCallback, (byte) 20);
                TaskExecutor executor = UpdateExecutors.main;
                task.addSuccessListener(executor, successListener);
                FailureLogger failureLogger = new FailureLogger((byte) 1);
                FailureListenerEntry failureEntry = new FailureListenerEntry(executor, failureLogger);
                task.listeners.enqueue(failureEntry);
                task.dispatchIfComplete();
                return;
            }
        }
    }

    @Override
    public final void onStart(LifecycleSource owner) {
        MainActivity activity = this.activity;
        if (activity != null) {
            // A required update takes precedence: only the blocking dialog is shown, and the web
            // dialog is considered only when no update is required.
            if (UpdateStatus.updateRequired) {
                mostraDialogBloccante(activity);
                return;
            }
            if (UpdateStatus.webUpdateAvailable) {
                mostraDialogUpdateWeb(activity);
            }
        }
    }
}
