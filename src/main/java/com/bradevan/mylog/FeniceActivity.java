package com.bradevan.mylog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.bradevan.datemediafixer.R;

import unnamed.DialogClickListener;

/**
 * Shows an apology dialog that cannot be cancelled, so it closes only through one of its two
 * buttons.
 */
public final class FeniceActivity extends Activity {
    public static final int INITIAL_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder messageId = new AlertDialog.Builder(this).setTitle(R.string.arresto_imprevisto).setMessage(R.string.sorry);
        // Both buttons share one listener class; the byte tag, 0 for OK and 1 for support, selects
        // the action.
        DialogInterface.OnClickListener okListener = new DialogClickListener(this, (byte) 0);
        AlertDialog.Builder titleId = messageId.setPositiveButton(R.string.ok, okListener);
        DialogInterface.OnClickListener supportListener = new DialogClickListener(this, (byte) 1);
        titleId.setNeutralButton(R.string.supporto, supportListener).setCancelable(false).show();
    }
}
