package nz.co.sytevio.mobile.ui.settings;

import android.content.Intent;
import android.os.Bundle;

import app.base2.ToolbarActivity;

import nz.co.sytevio.mobile.ui.authentication.GalteTorActivity;

public class FingerprintSetupActivity extends ToolbarActivity implements VerifyInfoFragment.InfoListener {
    @Override
    public void onContinue() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10 is the request code used for GalteTorActivity
        if (requestCode == 10) {
            if (resultCode != RESULT_OK) {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on first creation only, so recreation neither relaunches GalteTor nor stacks a
        // second fragment.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, GalteTorActivity.class), 10);
            showFragment(new VerifyInfoFragment(), false);
        }
    }
}
