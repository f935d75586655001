package app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/** Small helpers the screens share: string building, dialog windows, the loader image and back-stack steps. */
public class AppUtils {

    public static String ipAddress;

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return builder(start);
    }

    public static StringBuilder joinBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String appendTwoToString(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendThreeToString(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static void appendAndSetText(StringBuilder builder, String value, TextView textView) {
        textView.setText(builder.append(value).toString());
    }

    public static void appendTwoAndSetText(StringBuilder builder, String first, String second, TextView textView) {
        textView.setText(appendTwoToString(builder, first, second));
    }

    public static String textOf(EditText editText) {
        return editText.getText().toString();
    }

    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public static void setWindowBackgroundColor(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static Window applyContentView(Dialog dialog, int layout) {
        dialog.setContentView(layout);
        return dialog.getWindow();
    }

    public static Window setDialogContent(Dialog dialog, int layout) {
        return applyContentView(dialog, layout);
    }

    public static View findDialogView(int color, Window window, Dialog dialog, int id) {
        setWindowBackground(color, window);
        return dialog.findViewById(id);
    }

    public static View findViewInDialog(int color, Window window, Dialog dialog, int id) {
        return findDialogView(color, window, dialog, id);
    }

    public static AlertDialog createDialog(AlertDialog.Builder builder, View view, boolean cancelable) {
        builder.setView(view);
        builder.setCancelable(cancelable);
        return builder.create();
    }

    public static void loadImage(int drawable, RequestManager glide, ImageView imageView) {
        glide.load(Integer.valueOf(drawable)).into(imageView);
    }

    public static void loadInto(int drawable, RequestManager glide, ImageView imageView) {
        loadImage(drawable, glide, imageView);
    }

    public static void loadDrawable(int drawable, RequestManager glide, ImageView imageView) {
        loadImage(drawable, glide, imageView);
    }

    public static void showToast(Context context, int text, Context owner, int length) {
        Toast.makeText(context, owner.getString(text), length).show();
    }

    public static void navigateTo(FragmentManager fragmentManager, String tag, int id, int flags, boolean allowStateLoss) {
        fragmentManager.popBackStack(tag, flags);
    }

    public static JSONObject readJsonResponse(HttpURLConnection connection) throws IOException, JSONException {
        StringBuilder body = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null) {
            body.append(line);
        }
        reader.close();
        return new JSONObject(body.toString());
    }
}
