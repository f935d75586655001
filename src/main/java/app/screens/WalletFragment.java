package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.activity.MainActivity;

import app.operamoney.auth.ApiHelper;

/** Wallet (drawer): the member's wallet balance, and money added to it through MainActivity's checkout. */
public class WalletFragment extends Fragment {

    public TextView balanceText;
    public EditText amountInput;
    public Button addMoneyButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        balanceText = view.findViewById(R.id.txt_wallet_amount);
        amountInput = view.findViewById(R.id.edt_add_money);
        addMoneyButton = view.findViewById(R.id.btn_add_money);
        addMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = amountInput.getText().toString();
                if (amount.equals("") || Double.parseDouble(amount) <= 0) {
                    amountInput.setError("Enter Amount");
                } else {
                    MainActivity activity = (MainActivity) getActivity();
                    activity.currentTitle = "Wallet";
                    activity.balanceText = amount;
                    // the checkout takes the amount in paise
                    activity.startPayment("", String.valueOf(Math.round(Double.parseDouble(amount) * 100)));
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ApiHelper.fetchWalletBalance(getActivity());
    }
}
