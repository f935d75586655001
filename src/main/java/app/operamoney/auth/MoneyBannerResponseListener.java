package app.operamoney.auth;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.android.volley.Response;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.dralatro.operamoney.activity.MoneyTransferActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Money transfer banner: the description text and one slide per banner image. */
public class MoneyBannerResponseListener implements Response.Listener<String> {
    public final ProgressDialog dialog;
    public final TextView descriptionView;
    public final MoneyTransferActivity activity;

    public MoneyBannerResponseListener(ProgressDialog dialog, TextView descriptionView, MoneyTransferActivity activity) {
        this.dialog = dialog;
        this.descriptionView = descriptionView;
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            if (object.getString("Status").equalsIgnoreCase("True")) {
                descriptionView.setText(object.getString("Discription"));
                JSONArray banners = object.getJSONArray("Banners");
                for (int i = 0; i < banners.length(); i++) {
                    TextSliderView slide = new TextSliderView(activity);
                    slide.description(banners.getJSONObject(i).getString("Title"))
                            .image(banners.getJSONObject(i).getString("Image"))
                            .setOnSliderClickListener(activity);
                    activity.sliderLayout.addSlider(slide);
                }
            } else {
                ApiHelper.showErrorPopup(activity, object.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
