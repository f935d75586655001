package app.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.operamoney.auth.ApiHelper;

public class ContactsSaveFragmentTest extends ServerTest {

    @Test
    public void helpContactsAreListedAndSaved() throws Exception {
        ApiHelper.mobileNumber = "9000000001";
        ApiHelper.transactionPassword = "1234";
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContactsSaveFragment fragment = new ContactsSaveFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "Help").commitNow();
        waitFor(() -> fragment.helpList.getChildCount() == 2);
        assertEquals("Technical Support", ((TextView) fragment.helpList.getChildAt(1).findViewById(R.id.txt_help_name)).getText().toString());
        assertEquals("9100000001", ((TextView) fragment.helpList.getChildAt(0).findViewById(R.id.txt_help_mobile)).getText().toString());

        fragment.saveButton.performClick();
        assertEquals(3, shadowOf(activity.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).size());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void aWrongTransactionPasswordListsNothing() throws Exception {
        ApiHelper.mobileNumber = "9000000001";
        ApiHelper.transactionPassword = "9999";
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContactsSaveFragment fragment = new ContactsSaveFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "Help").commitNow();
        waitFor(() -> "Invalid Member".equals(PasswordFragmentTest.popup()));
        fragment.saveButton.performClick();
        assertEquals(0, fragment.helpItems.size());
    }
}
