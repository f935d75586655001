package app.remit.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.activity.MainActivity;

import java.util.ArrayList;

import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;
import app.screens.AboutFragment;
import app.screens.ContactsSaveFragment;
import app.screens.PasswordFragment;
import app.screens.ProfileFragment;
import app.screens.WalletFragment;
import app.util.AppUtils;

/** Template 4's drawer: one row per item (icon and title); a tap opens the item's screen like the other templates' drawers. */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {

    public MainActivity activity;
    public ArrayList<BeneficiaryItem> items;
    public int[] icons;
    public DrawerLayout drawerLayout;
    public FragmentManager fragmentManager;

    public DrawerAdapter(MainActivity activity, ArrayList<BeneficiaryItem> items, int[] icons, DrawerLayout drawerLayout, FragmentManager fragmentManager) {
        this.activity = activity;
        this.items = items;
        this.icons = icons;
        this.drawerLayout = drawerLayout;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrawerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_list_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        final BeneficiaryItem item = items.get(position);
        holder.titleText.setText(item.itemTitle);
        holder.iconImage.setImageResource(Integer.parseInt(item.itemIcon));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item.itemTitle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void open(String title) {
        drawerLayout.closeDrawer(GravityCompat.START, true);
        Toast.makeText(activity, title, Toast.LENGTH_SHORT).show();
        switch (title) {
            case "Home":
                AppUtils.navigateTo(fragmentManager, "Services", -1, 0, false);
                activity.updateTitle(ApiHelper.barTitle);
                break;
            case "Profile":
                show(new ProfileFragment(), "Profile", title);
                break;
            case "Wallet":
                show(new WalletFragment(), "Wallet", title);
                break;
            case "Voice Setting":
                SharedPreferences prefs = activity.getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE);
                boolean mute = !prefs.getString("voice_status", "").equalsIgnoreCase("mute");
                prefs.edit().putString("voice_status", mute ? "mute" : "un_mute").apply();
                ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, mute);
                Toast.makeText(activity, mute ? "Voice Off" : "Voice On", Toast.LENGTH_SHORT).show();
                break;
            case "Change Password":
                show(new PasswordFragment(), "Password", title);
                break;
            case "Help Support":
                show(new ContactsSaveFragment(), "Help", "Help & Support");
                break;
            case "About Us":
                show(new AboutFragment(), "About", title);
                break;
            case "Logout":
                new AlertDialog.Builder(activity).setTitle("Logout!!").setMessage("Are you sure you want to exit.")
                        .setPositiveButton("No", null)
                        .setNegativeButton("Yes", (dialog, which) -> activity.logout())
                        .create().show();
                break;
        }
    }

    private void show(Fragment fragment, String tag, String title) {
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y)
                    .replace(R.id.uiContainer, fragment, tag).addToBackStack(tag).commit();
        } else {
            AppUtils.navigateTo(fragmentManager, tag, -1, 0, false);
        }
        activity.updateTitle(title);
    }

    public static class DrawerViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView iconImage;

        public DrawerViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_drawer_item);
            iconImage = itemView.findViewById(R.id.img_drawer_item);
        }
    }
}
