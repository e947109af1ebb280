package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Buttons of FeniceActivity's dialog: 0 closes the screen; 1 (support) also queues the latest log
 * for upload to rec2long, so that support gets it, and then closes the screen.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final byte action;

    public DialogClickListener(Activity activity, byte action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 1) {
            LogFileSender.scheduleLatestLogSend(activity, 5000L, true);
        }
        activity.finish();
    }
}
