package app.screens;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dralatro.operamoney.bills.ElectricityFragmentTest;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

public class AddSelfBankFragmentTest extends DistributorTest {

    private AddSelfBankFragment fill() throws Exception {
        AddSelfBankFragment screen = show(new AddSelfBankFragment());
        waitFor(() -> screen.addBankLayout.getVisibility() == View.VISIBLE);
        screen.accountTypeSpinner.setSelection(1);
        waitFor(() -> screen.accountType.equals("Saving Account"));
        screen.bankNameInput.setText("Canara Bank");
        screen.branchNameInput.setText("MG Road");
        screen.accountHolderNameInput.setText("Amit Shah");
        screen.accountNumberInput.setText("123456789012");
        screen.ifscCodeInput.setText("CNRB0000123");
        return screen;
    }

    @Test
    public void ownBankAddedThenShown() throws Exception {
        AddSelfBankFragment screen = fill();
        screen.submitButton.performClick();

        waitFor(() -> screen.accountNumberView.getText().toString().equals("123456789012"));
        assertEquals(View.VISIBLE, screen.bankDetailsLayout.getVisibility());
        assertEquals("Canara Bank", screen.bankNameView.getText().toString());
        assertEquals("Saving Account", screen.accountTypeView.getText().toString());
        JSONObject saved = server.member("MemberId", "201").getJSONObject("SelfBank");
        assertEquals("CNRB0000123", saved.getString("Ifsc_Code"));
        assertEquals("MG Road", saved.getString("Branch_Name"));
        assertNotInUrls("distibutoraddselfbank", "pass201");
        assertNotInUrls("distibutoraddselfbank", "123456789012");
        assertNotInUrls("distibutormybank", "pass201");
    }

    @Test
    public void answerAfterLeavingTheScreenIsDropped() throws Exception {
        AddSelfBankFragment screen = fill();
        AtomicBoolean answered = ElectricityFragmentTest.answered("distibutoraddselfbank");
        screen.submitButton.performClick();
        activity.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        waitFor(answered::get);
        assertEquals("123456789012", server.member("MemberId", "201").getJSONObject("SelfBank").getString("Acc_Number"));
    }
}
