/*
 * Shows the privacy-policy layout as a full-screen dialog with a transparent, title-less window,
 * which the back image closes. Optional "param1" and "param2" string arguments are read when the
 * fragment is created. The window is styled while the view is created and stretched to fill the
 * screen in onStart, after the dialog has been shown.
 */
package com.mimevo.alquran.holybook.offline.reading.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.mimevo.alquran.holybook.offline.reading.R;

public class PrivacyPolicyCustomDialog extends DialogFragment {
    /**
     * Filled from the "param1" and "param2" arguments; both stay null when the fragment was
     * created without an arguments bundle.
     */
    private String arg1;
    private String arg2;

    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.arg1 = getArguments().getString("param1");
            this.arg2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_custom_privacy_policy, container, false);


        // If the dialog or its window is null, the styling is skipped instead of throwing.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestFeature must run before the dialog's content is set, so it belongs here and
            // not in onStart.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        backButton = view.findViewById(R.id.backPage);

        // Adding CLICK FUNCTION
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the dialog window's size is applied when the dialog is shown;
        // MATCH_PARENT on both axes makes it cover the whole screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
