package app.screens;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Hosts the datacard screen and picks its operator or circle from a list (the fragment's pickerType says which). */
public class PickerHost extends AppCompatActivity implements DatacardFragment.SelectionListener {

    public String pickerSource = "";
    public DatacardFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new DatacardFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    public void showPicker(String[] items, String title) {
        new AlertDialog.Builder(this).setTitle(title).setItems(items, (dialog, i) -> {
            if (fragment.pickerType == 3) {
                fragment.selectedCircle = fragment.circleCodes[i];
                fragment.circleLabel.setText(items[i]);
            } else {
                fragment.selectedOperator = fragment.operatorCodes[i];
                fragment.operatorLabel.setText(items[i]);
            }
        }).show();
    }
}
