package app.screens;

import android.widget.Toast;

public class StateListErrorListener implements c.b.b.q.a_2 {
    public final RegisterMemberFragment owner;

    public StateListErrorListener(RegisterMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.b.b.u error) {
        Toast.makeText(owner.m(), "**State_list_method**", Toast.LENGTH_SHORT).show();
    }
}
