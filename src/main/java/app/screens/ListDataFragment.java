package app.screens;

import androidx.fragment.app.Fragment;

/** Owner of GetListDataErrorListener; no screen of the app makes its getListData call, so it has no members. */
public class ListDataFragment extends Fragment {
}
