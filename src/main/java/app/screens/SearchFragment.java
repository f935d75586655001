package app.screens;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralatro.operamoney.R;

/** Train station search: type to narrow the list, tap a station to hand it back to the field that opened it. */
public class SearchFragment extends Fragment {
    public final TrainFragment trainFragment;
    public final int fieldId;
    public ArrayAdapter<String> adapter;

    public SearchFragment(TrainFragment trainFragment, int fieldId) {
        this.trainFragment = trainFragment;
        this.fieldId = fieldId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        EditText searchText = view.findViewById(R.id.edt_search_station);
        ListView stationList = view.findViewById(R.id.list_station);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.train_stations));
        stationList.setAdapter(adapter);
        searchText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        stationList.setOnItemClickListener((parent, item, position, id) -> pick(adapter.getItem(position)));
        return view;
    }

    /** "Name - CODE": back to the train form, the name into the field and the code into the matching value. */
    public void pick(String station) {
        getFragmentManager().popBackStackImmediate();
        TextView field = trainFragment.getView().findViewById(fieldId);
        field.setText(station);
        field.setError(null);
        String code = station.substring(station.lastIndexOf(" - ") + 3);
        if (fieldId == R.id.selectSource) {
            trainFragment.sourceCode = code;
        } else {
            trainFragment.destinationCode = code;
        }
    }
}
