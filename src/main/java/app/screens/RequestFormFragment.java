package app.screens;

import androidx.fragment.app.Fragment;

/** Owner of RequestFormErrorListener; no screen of the app sends its request, so it has no members. */
public class RequestFormFragment extends Fragment {
}
