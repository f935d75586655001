package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dralatro.operamoney.R;
import com.google.android.material.textfield.TextInputLayout;

import app.operamoney.auth.ApiHelper;

/** Change Password (drawer): current, new and confirmed password, sent by ChangePasswordClickListener. */
public class PasswordFragment extends Fragment {

    public String currentPassword = "", newPassword = "", confirmPassword = "";
    public EditText currentPasswordInput, newPasswordInput, confirmPasswordInput;
    public TextInputLayout currentPasswordLayout, newPasswordLayout, confirmPasswordLayout;
    public Button submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password, container, false);
        currentPasswordLayout = view.findViewById(R.id.til_current_password);
        newPasswordLayout = view.findViewById(R.id.til_new_password);
        confirmPasswordLayout = view.findViewById(R.id.til_confirm_password);
        currentPasswordInput = view.findViewById(R.id.edt_current_password);
        newPasswordInput = view.findViewById(R.id.edt_new_password);
        confirmPasswordInput = view.findViewById(R.id.edt_confirm_password);
        submitButton = view.findViewById(R.id.btn_change_password);
        submitButton.setOnClickListener(new ChangePasswordClickListener(this));
        return view;
    }

    /** After the server took the new password: the session and the saved login use it, and the screen closes. */
    public void passwordChanged() {
        ApiHelper.password = newPassword;
        if (getActivity() != null) {
            getActivity().getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE).edit()
                    .putString("password", newPassword).apply();
            getActivity().onBackPressed();
        }
    }
}
