/*
 * A DialogFragment whose AlertDialog acts on the activity hosting it. Both buttons end that host,
 * and they differ only in whether the rest of the task ends with it. The builder uses
 * getActivity(), so the fragment must still be attached when the dialog is created and when a
 * button is clicked.
 */
package com.chat.messenegr.plus;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks whether to leave the app. Exit finishes every screen of the app; cancel closes the exit
 * screen, which goes back to the main screen.
 */
public class ExitConfirmDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Do you want to exit the app?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity ends the host and every activity below it in the task
                        // that shares its affinity, so the main screen under the exit screen
                        // closes as well.
                        getActivity().finishAffinity();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ending only the host uncovers the screen that started it; ExitScreenTest
                        // checks that the main screen is not finishing afterwards.
                        getActivity().finish();
                    }
                })
                .create();
    }
}
