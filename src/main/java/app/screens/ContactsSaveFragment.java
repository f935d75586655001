/*
 * Shows a support-contact screen and lets the user save the contacts it receives into the device
 * address book. Creating the view starts a GET request with a loader dialog, and its listeners
 * receive this fragment and the dialog. The three public parallel arrays contactNames,
 * contactPhones and contactCompanies are read here only when the save button is tapped. Each
 * contact is written as its own batch of three ContactsContract inserts through the activity's
 * ContentResolver.
 */
package app.screens;

import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;

import java.util.ArrayList;
import java.util.List;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;
import app.remit.ui.HelpAdapter;

public class ContactsSaveFragment extends Fragment implements View.OnClickListener {

    public RecyclerView helpList;
    public TextView saveButton, companyNameText;
    public List<BeneficiaryItem> helpItems;
    public HelpAdapter helpAdapter;

    /**
     * Parallel arrays indexed together: the save loop walks contactPhones and reads the same index
     * from the other two, so both must be at least as long as it.
     */
    public String[] contactNames;
    public String[] contactPhones;
    public String[] contactCompanies;

    public ContactsSaveFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_help, container, false);

        helpList = root.findViewById(R.id.recyclerView_help);
        saveButton = root.findViewById(R.id.txt_click_to_save);
        companyNameText = root.findViewById(R.id.txt_help_and_support_compeny_name);

        companyNameText.setText("Save " + requireContext().getString(R.string.app_name) + " Contacts to Your Device.");

        helpItems = new ArrayList<>();

        // The request is sent on each view creation; when offline only a toast appears and the
        // arrays keep whatever they held, so the save button may do nothing.
        if (ApiHelper.isOnline(getActivity())) {

            final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView loaderImage = progressDialog.findViewById(R.id.gif_img_custom_loader);

            Glide.with(this).load(R.drawable.asclate_mini).into(loaderImage);

            // The mobile number and transaction password come from static ApiHelper fields and are
            // concatenated into the query as they are.
            String url = "https://paygate.example/api/support.aspx?MobileNo=" + ApiHelper.mobileNumber + "&Tpass=" + ApiHelper.transactionPassword + "";

            Request getRequest = new StringRequest(Request.Method.GET, url,
                    new SupportResponseListener(this, progressDialog),
                    new SupportErrorListener(this, progressDialog));

            int socketTimeout = 60000;

            // Sixty-second timeout, one retry, backoff multiplier 1.0, so the retry waits up to
            // 120 seconds (60000 + 60000 × 1.0).
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);

            getRequest.setRetryPolicy(policy);

            RequestQueueProvider.getRequestQueue(getContext()).add(getRequest);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        saveButton.setOnClickListener(this);

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(View v) {


        // A tap while contactPhones is still null is ignored.
        if (v.getId() == R.id.txt_click_to_save && contactPhones != null) {


            for (int i = 0; contactPhones.length > i; i++) {

                String PhoneNo = contactPhones[i];
                String PhoneName = contactNames[i];
                String PhoneCompany = contactCompanies[i];

                ArrayList<ContentProviderOperation> op = new ArrayList<>();
                // backRef is read before any operation is added, so it is 0 and points at the
                // raw-contact insert that comes first; the name and phone rows use it to pick up
                // that raw contact's new id.
                final int backRef = op.size();

                // A null account type and name create the raw contact without tying it to any sync
                // account.
                op.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts. ACCOUNT_NAME, null)
                        .build());

                // The display name joins name and company with the company in parentheses and no
                // space, so Sam and Acme give Sam(Acme).
                op.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, backRef)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, PhoneName + "(" + PhoneCompany + ")").build());

                op.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, backRef)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, PhoneNo)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());

                // Each contact's batch is applied on its own, so a failure leaves earlier contacts
                // saved; failures are only logged, and a success toast appears once per saved
                // contact.
                try {
                    ContentResolver contentResolver = getActivity().getContentResolver();
                    contentResolver.applyBatch(ContactsContract.AUTHORITY, op);
                    Toast.makeText(getActivity(), "Contact is successfully added", Toast.LENGTH_SHORT).show();

                } catch (RemoteException e) {

                    e.printStackTrace();
                } catch (OperationApplicationException e) {

                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
