package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Buttons of FeniceActivity's dialog: 0 closes the screen, 1 (support) closes it too.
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
        activity.finish();
    }
}
