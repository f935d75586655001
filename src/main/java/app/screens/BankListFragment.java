package app.screens;

import androidx.fragment.app.Fragment;

/** The owner BankListErrorListener names; no screen of the app opens it, so it has only what that listener uses. */
public class BankListFragment extends Fragment {
}
