package app.operamoney.auth;

import android.app.ProgressDialog;

/** The same as ProgressErrorListener: an error takes the loader down. */
public class MemberRegisterErrorListener extends ProgressErrorListener {

    public MemberRegisterErrorListener(ProgressDialog dialog) {
        super(dialog);
    }
}
