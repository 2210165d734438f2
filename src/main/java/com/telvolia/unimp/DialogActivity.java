/*
 * Shows the dialog layout and closes on either button.
 */
package com.telvolia.unimp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class DialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialoglayout);
        View cancelButton = this.findViewById(R.id.cancel_button);
        View okButton = this.findViewById(R.id.ok_button);
        // Both buttons only call finish; neither sets a result, so the caller cannot tell them
        // apart.
        cancelButton.setOnClickListener(v -> finish());
        okButton.setOnClickListener(v -> finish());
    }

}
