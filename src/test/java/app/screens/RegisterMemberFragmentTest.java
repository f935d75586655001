package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RegisterMemberFragmentTest extends DistributorTest {

    private RegisterMemberFragment fill(String mobile) throws Exception {
        RegisterMemberFragment screen = show(new RegisterMemberFragment());
        waitFor(() -> screen.stateNames != null);
        screen.nameInput.setText("Meena Gupta");
        screen.mobileInput.setText(mobile);
        screen.emailInput.setText("meena@example.com");
        screen.addressInput.setText("12 Station Road");
        screen.pinCodeInput.setText("800001");
        screen.stateSpinner.setSelection(1);
        screen.citySpinner.setSelection(10);
        screen.memberTypeSpinner.setSelection(1);
        waitFor(() -> screen.stateStr.equals("Bihar"));
        screen.registerButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return screen;
    }

    private static String popup() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void memberRegistered() throws Exception {
        RegisterMemberFragment screen = fill("9000000010");
        assertTrue(popup(), popup().contains("Member ID 202"));
        assertEquals("", screen.nameInput.getText().toString());
        JSONObject member = server.member("MobileNo", "9000000010");
        assertEquals("pass202", member.getString("Password"));
        assertEquals("201", member.getString("Parent"));
        assertEquals("Patna", member.getString("City"));
    }

    @Test
    public void takenMobileRefused() throws Exception {
        RegisterMemberFragment screen = fill("9000000001");
        assertEquals("Mobile number 9000000001 is already registered", popup());
        assertEquals("Meena Gupta", screen.nameInput.getText().toString());
        assertNull(server.member("MemberId", "202"));
    }
}
