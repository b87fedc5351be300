/*
 * Builds an alert with a title, a message and two buttons, then shows it at once; each button runs
 * the caller's action for that button.
 */
package com.android.tiku.architect.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Shows simple dialogs. */
public class DialogUtil {

    /** An alert with two buttons; each runs its action (if any) and closes the dialog. */
    public static void showAlertDialog(Context context, String title, String msg, String ok, String cancel,
                                       final Runnable onOk, final Runnable onCancel) {
        // The context must be able to show a window, such as an Activity. AlertDialog closes
        // itself on any button click, so a null action leaves that button just closing the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onOk != null) {
                            onOk.run();
                        }
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancel != null) {
                            onCancel.run();
                        }
                    }
                }).show();
    }
}
