package app.screens;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.ServerTest;

import org.junit.Before;
import org.robolectric.Robolectric;

import app.operamoney.auth.ApiHelper;

/** Hosts one distributor screen in a plain activity, logged in as the seeded distributor 201. */
public abstract class DistributorTest extends ServerTest {

    protected AppCompatActivity activity;

    @Before
    public void loginDistributor() {
        ApiHelper.memberId = "201";
        ApiHelper.mobileNumber = ApiHelper.mobileNo = "9000000003";
        ApiHelper.password = "pass201";
        ApiHelper.transactionPassword = ApiHelper.tpass = "3456";
    }

    protected <F extends Fragment> F show(F fragment) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Buys PAN tokens in PAN Card as the member, then logs the distributor back in; the popup's message. */
    protected String buyPanTokens(String memberId, String count) throws Exception {
        ApiHelper.memberId = memberId;
        PanCardUtiFragment pan = show(new PanCardUtiFragment());
        pan.getView().findViewById(com.dralatro.operamoney.R.id.view_ripple_2).performClick();
        pan.tokenNumberEdit.setText(count);
        pan.addTokenButton.performClick();
        waitFor(() -> PanCardUtiTest.popup() != null);
        loginDistributor();
        return PanCardUtiTest.popup();
    }

    /** The texts of the list's rows, one string per row. */
    protected static String rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), text);
            text.append('\n');
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
