package app.screens;

import android.widget.Toast;

public class AddTokenErrorListener implements c.b.b.q.a_2 {

    public final TokenFragment owner;

    public AddTokenErrorListener(TokenFragment tokenFragment) {
        this.owner=tokenFragment;
    }

    @Override
    public void a(c.b.b.u error) {
        Toast.makeText(owner.m(),"**Add_token_method**",Toast.LENGTH_SHORT).show();
    }
}
