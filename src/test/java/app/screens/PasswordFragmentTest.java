package app.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.operamoney.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.operamoney.auth.ApiHelper;

public class PasswordFragmentTest extends ServerTest {

    static String popup() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static void enter(PasswordFragment fragment, String current, String fresh, String confirm) {
        fragment.currentPasswordInput.setText(current);
        fragment.newPasswordInput.setText(fresh);
        fragment.confirmPasswordInput.setText(confirm);
        fragment.submitButton.performClick();
    }

    @Test
    public void changePassword() throws Exception {
        ApiHelper.memberId = "101";
        ApiHelper.password = "pass101";
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PasswordFragment fragment = new PasswordFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "Password").commitNow();

        enter(fragment, "pass101", "new101", "other");
        assertEquals("Password Not Match", String.valueOf(fragment.confirmPasswordLayout.getError()));

        enter(fragment, "wrong", "new101", "new101");
        waitFor(() -> "Current Password is wrong".equals(popup()));
        assertEquals("pass101", server.member("MemberId", "101").getString("Password"));

        enter(fragment, "pass101", "new101", "new101");
        waitFor(() -> "Password changed successfully".equals(popup()));
        assertEquals("new101", server.member("MemberId", "101").getString("Password"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("new101", ApiHelper.password);
    }
}
