package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralatro.operamoney.R;

import app.operamoney.auth.ApiHelper;

/** Wallet (drawer): the member's wallet balance. */
public class WalletFragment extends Fragment {

    public TextView balanceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        balanceText = view.findViewById(R.id.txt_wallet_amount);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ApiHelper.fetchWalletBalance(getActivity());
    }
}
