package com.dralatro.operamoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralatro.operamoney.activity.FirstActivity;
import com.dralatro.operamoney.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.operamoney.auth.ApiHelper;
import app.screens.ServicesFragment;

/**
 * The start command (README): runs the stand-in server, launches the launcher activity with api.server set,
 * logs in, and on the home screen prints the texts on screen and saves target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ServerTest {

    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void logInAndReachHome() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dralatro.operamoney");
        FirstActivity first = (FirstActivity) Robolectric.buildActivity(FirstActivity.class, launcher).setup().get();
        first.mobileInput.setText("9000000001");
        first.passwordInput.setText("pass101");
        first.loginButton.performClick();
        waitFor(first::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ServicesFragment grid = (ServicesFragment) home.getSupportFragmentManager().findFragmentByTag("Services");
        waitFor(() -> grid.gridServices.getChildCount() > 0 && home.walletBalanceText.getText().length() > 0
                && home.newsText.getText().length() > 0);
        assertEquals("\u20B9 5000.00", home.walletBalanceText.getText().toString());
        assertEquals("Ravi Kumar", ApiHelper.userName);

        View screen = home.getWindow().getDecorView();
        List<String> onScreen = new ArrayList<>();
        texts(screen, onScreen);
        System.out.println("On screen: " + String.join(" | ", onScreen));
        assertTrue(onScreen.contains("Mobile Recharge"));

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
