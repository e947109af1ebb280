/*
 * Dialog click listener that launches a coroutine through Coroutines.launch on the host's b field.
 * The launched zk0 block carries the shared counter, the row and column indices, the host and the
 * flags.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class ClickLaunchListener implements DialogInterface.OnClickListener {
    public final dramerex.ll0 host;
    public final AtomicInteger counter;
    public final int rowIndex;
    public final int columnIndex;
    public final int flags;

    public ClickLaunchListener(dramerex.ll0 host, AtomicInteger counter, int rowIndex, int columnIndex, int flags) {
        this.host = host;
        this.counter = counter;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.flags = flags;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dramerex.ll0 h = this.host;
        h.getClass();
        dramerex.zk0 zk0 = new dramerex.zk0(counter, rowIndex, columnIndex, h, flags, null);
        // Neither dialog nor which is read, so every button of the dialog starts the same launch
        // with the same captured values.
        Coroutines.launch(h.b, null, null, zk0, 3);
    }
}
