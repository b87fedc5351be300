/*
 * A dialog fragment whose dialog fills the screen with a translucent theme and shows only a
 * centred ProgressBar.
 */
package com.android.tiku.architect.frg;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A full-screen dialog showing a loading indicator. */
public class BaseFullLoadingFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The translucent full-screen theme leaves the screen behind visible around the spinner.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        FrameLayout layout = new FrameLayout(getActivity());
        layout.addView(new ProgressBar(getActivity()), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(layout);
        return dialog;
    }
}
