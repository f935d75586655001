package app.screens;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dralatro.operamoney.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.operamoney.auth.ApiHelper;

public class WalletProfileFragmentTest extends ServerTest {

    @Before
    public void member() {
        ApiHelper.memberId = "201";
        ApiHelper.transactionPassword = "3456";
    }

    static <T extends Fragment> T host(T fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void walletShowsTheBalanceTheServerHolds() throws Exception {
        server.member("MemberId", "201").put("Balance", 12345.5);
        WalletFragment wallet = host(new WalletFragment());
        waitFor(() -> wallet.balanceText.getText().length() > 0);
        assertEquals("\u20B9 12345.50", wallet.balanceText.getText().toString());
    }

    @Test
    public void profileShowsTheMember() throws Exception {
        ProfileFragment profile = host(new ProfileFragment());
        waitFor(() -> profile.nameText.getText().length() > 0);
        assertEquals("Amit Shah", profile.nameText.getText().toString());
        assertEquals("Mobile : 9000000003", profile.mobileText.getText().toString());
    }
}
