package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralatro.operamoney.R;

import app.operamoney.auth.ApiHelper;

/** About Us (drawer): what the app is and its version. */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        TextView versionText = view.findViewById(R.id.txt_about_version);
        versionText.setText("Version " + ApiHelper.appVersionName);
        return view;
    }
}
