package app.screens;

import android.widget.Toast;

public class GetListDataErrorListener implements c.b.b.q.a_2 {
    public final ListDataFragment fragment;

    public GetListDataErrorListener(ListDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.b.b.u error) {
        Toast.makeText(fragment.getContext(), "**getListData**", Toast.LENGTH_SHORT).show();
    }
}
