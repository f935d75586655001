package app.wallet.core.listener;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.dralatro.operamoney.R;
import com.dralatro.operamoney.activity.ScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

/** Shows the member's own QR code (the text the server gives) in the scan screen's dialog. */
public class QrResponseListener implements Response.Listener<JSONArray> {

    public final ScanActivity activity;
    public final ProgressDialog progressDialog;

    public QrResponseListener(ScanActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        progressDialog.dismiss();
        try {
            JSONObject object = response.getJSONObject(0);
            if (!object.getString("Status").equalsIgnoreCase("True")) {
                ApiHelper.showErrorPopup(activity, object.getString("Message"));
                return;
            }
            BitMatrix matrix = new QRCodeWriter().encode(object.getString("QrText"), BarcodeFormat.QR_CODE, 400, 400);
            Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.RGB_565);
            for (int x = 0; x < 400; x++) {
                for (int y = 0; y < 400; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            activity.dialog.setContentView(R.layout.dialog_my_qr);
            ((ImageView) activity.dialog.findViewById(R.id.img_my_qr)).setImageBitmap(bitmap);
            ((TextView) activity.dialog.findViewById(R.id.txt_my_qr_name)).setText(object.getString("Name"));
            activity.dialog.show();
        } catch (JSONException | WriterException e) {
            ApiHelper.showErrorPopup(activity, "Invalid QR Code answer");
        }
    }
}
