/*
 * Parses the string reply of a request made from the password screen as a JSON array and reports
 * the Status and Message of its first object. A Status of "True", ignoring case, shows a success
 * popup and schedules StatusSuccessRunnable, built with this listener, to run two seconds later.
 * Any other status shows an error popup with the message. The progress dialog is closed before
 * parsing.
 */
package app.screens;

import android.app.ProgressDialog;
import android.os.Handler;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

public class StatusResponseListener implements Response.Listener<String> {

    public final PasswordFragment owner;
    public final ProgressDialog progressDialog;

    public StatusResponseListener(PasswordFragment passwordFragment, ProgressDialog progressDialog) {
        this.owner=passwordFragment;
        this.progressDialog=progressDialog;
    }
    @Override
    public void onResponse(String response) {
        // Dismissed first, so a reply that fails to parse still closes the dialog, though no popup
        // is shown.
        progressDialog.dismiss();
        try {
            // A reply that is not a JSON array, or is an empty array, throws here and is only
            // logged.
            JSONArray ar = new JSONArray(response);
            JSONObject jsonObject = ar.getJSONObject(0);
            String Status= "";
            String Message = "";
            if(!jsonObject.getString("Status").equalsIgnoreCase("")){
                Status = jsonObject.getString("Status");
            }
            // Message is read before branching so both popups can use it, and a missing key throws
            // before any popup.
            if(!jsonObject.getString("Message").equalsIgnoreCase("")){
                Message = jsonObject.getString("Message");
            }

            if(Status.equalsIgnoreCase("True")){
                ApiHelper.showSuccessPopup(owner.getActivity(),Message);
                // new Handler() uses the calling thread's looper, and the runnable receives this
                // listener, whose owner and progressDialog fields are public.
                new Handler().postDelayed(new StatusSuccessRunnable(this),2000L);
            }
            else{
                ApiHelper.showErrorPopup(owner.getActivity(),Message);

            }
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
}
