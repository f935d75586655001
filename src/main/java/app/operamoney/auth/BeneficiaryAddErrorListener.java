package app.operamoney.auth;

import android.app.ProgressDialog;

/** The same as ProgressErrorListener: an error takes the loader down. */
public class BeneficiaryAddErrorListener extends ProgressErrorListener {

    public BeneficiaryAddErrorListener(ProgressDialog dialog) {
        super(dialog);
    }
}
