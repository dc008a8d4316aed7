/*
 * Dialog button handler whose only action is to cancel the dialog it belongs to.
 */
package app.adapter;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public CancelDialogClickListener(FileAdapter adapter) {}

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
