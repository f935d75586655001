package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.ServerTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.operamoney.auth.ApiHelper;

public class DthDatacardTest extends ServerTest {

    @Test
    public void dthRechargeDebitsTheWallet() throws Exception {
        ApiHelper.memberId = "101";
        ApiHelper.mobileNumber = "9000000001";
        ApiHelper.transactionPassword = "1234";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DthRechargeFragment screen = new DthRechargeFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, screen).commitNow();
        waitFor(() -> screen.sp_provider_dth.getCount() == 4);
        assertEquals("Dish TV", screen.sp_provider_dth.getItemAtPosition(2));

        screen.sp_provider_dth.setSelection(2);
        screen.getView().measure(0, 0);
        screen.getView().layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.edt_card_number.setText("3012345678");
        screen.edt_amount.setText("350");
        screen.btn_pay.performClick();
        waitFor(() -> MobileRechargeTest.popup() != null);
        assertTrue(MobileRechargeTest.popup(), MobileRechargeTest.popup().startsWith("Recharge of Rs 350 on 3012345678 done"));
        assertEquals("", screen.edt_amount.getText().toString());
        assertEquals(4650.0, server.member("MemberId", "101").getDouble("Balance"), 0.001);
        JSONObject recharge = server.list("recharges").getJSONObject(0);
        assertEquals("3012345678 Dish TV DTH", recharge.getString("Card_No") + " " + recharge.getString("Operator")
                + " " + recharge.getString("Service_Type"));
    }

    @Test
    public void datacardOperatorAndCirclePicked() {
        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        DatacardFragment screen = host.fragment;
        screen.getView().findViewById(R.id.selectOperator).performClick();
        MobileRechargeTest.pick(5);
        screen.getView().findViewById(R.id.selectCircle).performClick();
        MobileRechargeTest.pick(28);
        assertEquals("Tata Photon Whiz / Delhi", screen.operatorLabel.getText() + " / " + screen.circleLabel.getText());
        assertEquals("TPW 29", screen.selectedOperator + " " + screen.selectedCircle);
    }
}
