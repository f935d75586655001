package app.screens;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Hosts the mobile recharge screen and picks its operator or circle from a list (the fragment's pickerMode says which). */
public class OperatorPickerActivity extends AppCompatActivity implements MobileRechargeFragment.OperatorPicker {

    public String serviceType = "";
    public MobileRechargeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new MobileRechargeFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    public void showOptions(String[] items, String title) {
        new AlertDialog.Builder(this).setTitle(title).setItems(items, (dialog, i) -> {
            if (fragment.pickerMode == 3) {
                fragment.circleId = fragment.circleIds[i];
                fragment.circleCode = fragment.circleIds[i];
                fragment.circleName = items[i];
                fragment.circleSelected = true;
                fragment.circleText.setText(items[i]);
            } else {
                fragment.operatorId = (fragment.pickerMode == 1 ? fragment.preOperatorIds : fragment.postOperatorIds)[i];
                fragment.operatorCode = fragment.operatorId;
                fragment.operatorName = items[i];
                fragment.operatorSelected = true;
                fragment.operatorText.setText(items[i]);
            }
        }).show();
    }
}
