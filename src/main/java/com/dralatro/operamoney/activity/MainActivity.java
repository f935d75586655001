/*
 * Runs the signed-in home screen, choosing one of five layouts by ApiHelper.userType "1" to "5",
 * each with its own menu: a sliding tab drawer, a NavigationView drawer, a fan of buttons, a
 * RecyclerView drawer or a floating navigation view. Menu picks either start HistoryActivity or
 * put tagged fragments into R.id.uiContainer on the back stack, reusing an existing tag through
 * AppUtils.navigateTo. Click handlers, drawer listeners and back handling share drawerOpen,
 * drawerLocked, navItemPending and tabSelection. Back first closes any open menu and exits only on
 * a second press within one second; logout clears stored login keys and restarts at FirstActivity.
 */
package com.dralatro.operamoney.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import app.util.AppUtils;
import app.remit.ui.DrawerAdapter;
import app.screens.AboutFragment;
import app.screens.ContactsSaveFragment;
import app.screens.PasswordFragment;
import app.screens.ProfileFragment;
import app.screens.ServicesFragment;
import app.screens.WalletFragment;
import com.mobile.app.listener.DrawerStateListener;
import app.pid.BeneficiaryItem;
import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;
import com.mobile.app.util.LogoutErrorListener;
import com.mobile.app.util.LogoutSuccessListener;
import com.dralatro.operamoney.R;

import com.andremion.floatingnavigationview.FloatingNavigationView;
import com.bcgdv.asia.lib.fanmenu.FanMenuButtons;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.ArrayList;
import java.util.Objects;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONObject;

import softpro.naseemali.ShapedNavigationView;

/**
 * Acts as click listener for the template-1 drawer views, as GoogleApiClient callback target, as
 * item listener for the template-2 NavigationView and the template-3 fan, and as
 * PaymentResultListener so that Checkout, opened by startPayment with this activity, reports back
 * to onPaymentSuccess or onPaymentError.
 */
public class MainActivity extends AppCompatActivity implements
        View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, NavigationView.OnNavigationItemSelectedListener, PaymentResultListener {

    /**
     * Private preferences file, reopened under the same name in each template branch and in the
     * logout dialogs; it holds voice_status, simnumber and the login keys that logout removes.
     */
    public SharedPreferences prefs;
    /**
     * Set to "open" or "closed" only by the template-3 fan animation listener and empty before the
     * fan first moves; handleBackPress checks for "open" to fold the fan away instead of showing
     * the exit hint.
     */
    public String menuStatus = "";
    public LinearLayout tabLayout1, tabLayout2, tabLayout3,
            tabLayout4, tabLayout5, tabLayout6, logoutLayout, profileLayout;
    public ImageView tab1Icon, tab2Icon, tab3Icon,
            tab4Icon, tab5Icon, tab6Icon, dividerHorizontal1, dividerHorizontal2,
            divider1Vertical, divider2Vertical, divider3Vertical, divider4Vertical, divider5Vertical, divider6Vertical, navIcon, unusedImage1, unusedImage2;
    public TextView tab1Label, tab2Label, tab3Label, tab4Label, tab5Label, tab6Label, walletBalanceText, newsText, headText,
            profileNameText, profileMailText, appVersionText, headTextTemplate2, headTextTemplate3, headTextTemplate4, headTextTemplate5,
            walletBalanceTextTemplate2, walletBalanceTextTemplate3, walletBalanceTextTemplate4, walletBalanceTextTemplate5, unusedText1, unusedText2;
    public DrawerLayout drawerLayout, drawerLayoutTemplate4;
    public CoordinatorLayout mainContainer;
    public RelativeLayout menuContainer, barLayoutTemplate1, barLayoutTemplate2, barLayoutTemplate4, barLayoutTemplate5, templateOneLayout;
    public LinearLayout barLayoutTemplate3;
    public CircleImageView profileImageTemp;
    public AudioManager audioManager;
    public DrawerAdapter drawerAdapter;
    /**
     * Horizontal distance in pixels that the template-1 content moves left when the end drawer is
     * fully open; onCreate derives it from drawerWidthPercent and the screen width.
     */
    public float drawerWidth;
    /**
     * Compared case-insensitively with "Wallet" and "Service" in onPaymentSuccess to pick what
     * follows a payment.
     */
    public String currentTitle = "";
    public String balanceText = "";
    public AlertDialog dialog;
    public Button button;
    /**
     * True while the current template's menu is open; set by the drawer listeners, the fan
     * animation listener and the nav icon click. Menu item handlers ignore taps while it is false,
     * and handleBackPress raises it briefly so the Home tab handler will run.
     */
    public boolean drawerOpen;
    /**
     * Raised by a nav icon click, which has already put an animated image on the icon, so the
     * template-1 drawer callbacks skip their own image swap; any drawer state change clears it
     * again.
     */
    public boolean navIconPressed;
    /**
     * Set when the profile page is opened from a menu so that onDrawerClosed shows ic_back instead
     * of ic_menu; onClick and onNavigationItemSelected clear it before handling each tap.
     */
    public boolean backArrowShown;
    /**
     * Index 0 to 5 of the highlighted template-1 tab; selectTab reads it to find the tab to dim
     * and then stores the new index.
     */
    public int currentTabIndex;
    public ServicesFragment servicesFragment;
    public long lastBackPressTime = 0;
    public ShapedNavigationView navViewTemplate2;
    public FloatingNavigationView floatingNavigationView;
    public ImageView menuIconTemplate3;
    public FanMenuButtons fanMenuButtons;
    public Toolbar toolbar;
    public CircleImageView profileCircleImage, navDrawerProfileImage;
    public TextView profileName, navDrawerNameText, profileMail, navDrawerMobileText, navDrawerEmailText, navDrawerMemberIdText;
    public RecyclerView drawerRecycler;
    public ArrayList<BeneficiaryItem> drawerItems;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * navEnabled gates the nav icon and is set only by setNavigationEnabled; drawerLocked turns
     * the nav icon into a back button while a sub page is shown; navItemPending marks that a
     * non-Home item was opened, so back returns to Home through the Home tab handler instead of
     * popping one page.
     */
    public boolean navEnabled, drawerLocked, navItemPending;
    /**
     * One flag per template-1 tab, 1 for the highlighted tab and 0 for the rest; Home at index 0
     * starts selected, matching currentTabIndex 0 and the raised first tab in onCreate. In this
     * class only selectTab writes it, and selectTab runs only from template-1 tab clicks.
     */
    public int[] tabSelection = {1, 0, 0, 0, 0, 0};
    /**
     * Percentage of the screen width that onCreate turns into drawerWidth.
     */
    public float drawerWidthPercent = 41.0f;
    /**
     * Filled from the Credential id returned by the phone-number hint picker in onActivityResult.
     */
    public String phoneNumber = "";

    /**
     * Wraps the base context with ViewPumpContextWrapper so views this activity inflates pass
     * through the ViewPump interceptors, including the Calligraphy font interceptor that onCreate
     * registers.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        servicesFragment = (ServicesFragment) getSupportFragmentManager().findFragmentByTag("Services"); // restored after a recreation

        prefs = getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE);
        // A stored voice_status of "mute" mutes the music stream and "un_mute" unmutes it, both
        // compared without case; a missing or other value leaves the stream as the system has it
        // and audioManager is not set here.
        if (prefs.getString("voice_status", "").equalsIgnoreCase("mute")) {

            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);

        } else if (prefs.getString("voice_status", "").equalsIgnoreCase("un_mute")) {

            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);

        }
        // The wallet balance is requested only when ApiHelper reports a connection; an offline
        // start skips it without a message at this point.
        if (ApiHelper.isOnline(MainActivity.this)) {
            ApiHelper.fetchWalletBalance(this);
            if (prefs.getString("simnumber", "").equalsIgnoreCase("")) {
            }

        }

        // Picks the screen layout from the user type string, compared without case; each branch
        // finds its own views, applies the server theme, loads the home page and wires its own
        // menu. updateTitle, handleBackPress and onBackPressed branch on the same values, so a new
        // type has to be added to all of them.
        if (ApiHelper.userType.equalsIgnoreCase("1")) {
            setContentView(R.layout.activity_main);

            drawerLayout = findViewById(R.id.drawerLayout);
            mainContainer = findViewById(R.id.mainContainer);
            menuContainer = findViewById(R.id.menuContainer);
            navIcon = findViewById(R.id.navIcon);
            barLayoutTemplate1 = findViewById(R.id.barLayout);
            templateOneLayout = findViewById(R.id.template_1);
            newsText = findViewById(R.id.txt_news);

            templateOneLayout.setVisibility(View.VISIBLE);
            barLayoutTemplate1.setVisibility(View.VISIBLE);
            // News is requested right after the template's views are found, as in the other
            // branches.
            ApiHelper.fetchNews(this);

            prefs = getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE);
            profileLayout = findViewById(R.id.profile);
            tabLayout1 = findViewById(R.id.item1);
            tabLayout2 = findViewById(R.id.item2);
            tabLayout3 = findViewById(R.id.item3);
            tabLayout4 = findViewById(R.id.item4);
            tabLayout5 = findViewById(R.id.item5);
            tabLayout6 = findViewById(R.id.item6);
            logoutLayout = findViewById(R.id.logout);
            tab1Icon = findViewById(R.id.item1img);
            tab2Icon = findViewById(R.id.item2img);
            tab3Icon = findViewById(R.id.item3img);
            tab4Icon = findViewById(R.id.item4img);
            tab5Icon = findViewById(R.id.item5img);
            tab6Icon = findViewById(R.id.item6img);
            profileImageTemp = findViewById(R.id.img_profile_temp_1);
            dividerHorizontal1 = findViewById(R.id.img_divider_1_horizontal);
            dividerHorizontal2 = findViewById(R.id.img_divider_2_horizontal);
            divider1Vertical = findViewById(R.id.item1img_divider_vertical);
            divider2Vertical = findViewById(R.id.item2img_divider_vertical);
            divider3Vertical = findViewById(R.id.item3img_divider_vertical);
            divider4Vertical = findViewById(R.id.item4img_divider_vertical);
            divider5Vertical = findViewById(R.id.item5img_divider_vertical);
            divider6Vertical = findViewById(R.id.item6img_divider_vertical);
            tab1Label = findViewById(R.id.text1);
            tab2Label = findViewById(R.id.text2);
            tab3Label = findViewById(R.id.text3);
            tab4Label = findViewById(R.id.text4);
            tab5Label = findViewById(R.id.text5);
            tab6Label = findViewById(R.id.text6);
            TextView logoutText = findViewById(R.id.txt_logout);
            walletBalanceText = findViewById(R.id.txt_wallet_balance);
            headText = findViewById(R.id.headText);
            profileNameText = findViewById(R.id.proName);
            profileMailText = findViewById(R.id.proMail);

//          Setting Theme for Ui elements
            if (ApiHelper.themeEnabled.equalsIgnoreCase("True")) {

                // Theme colors apply only when themeEnabled reads "True" in any case.
                // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
                // each color field must hold a value such as "#RRGGBB" while the flag is on.
                barLayoutTemplate1.setBackgroundColor(Color.parseColor(ApiHelper.barColor));
                mainContainer.setBackgroundColor(Color.parseColor(ApiHelper.contentColor));
                headText.setTextColor(Color.parseColor(ApiHelper.barTextColor));
                headText.setText(ApiHelper.barTitle);

            }
            // Drawer colors use their own flag. The row and profile-image backgrounds are cast to
            // GradientDrawable through getCurrent, so those backgrounds must resolve to shape
            // drawables or the cast throws ClassCastException.
            if (ApiHelper.drawerThemeEnabled.equalsIgnoreCase("True")) {

                menuContainer.setBackgroundColor(Color.parseColor(ApiHelper.drawerColor));
                profileLayout.setBackgroundColor(Color.parseColor(ApiHelper.drawerColor));

                profileNameText.setTextColor(Color.parseColor(ApiHelper.drawerNameColor));
                profileMailText.setTextColor(Color.parseColor(ApiHelper.drawerMailColor));
                ((GradientDrawable) profileImageTemp.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.drawerColor));
                ((GradientDrawable) tabLayout1.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.drawerItemColor));
                ((GradientDrawable) tabLayout2.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.drawerItemColor));
                ((GradientDrawable) tabLayout3.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.drawerItemColor));
                ((GradientDrawable) tabLayout4.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.drawerItemColor));
                ((GradientDrawable) tabLayout5.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.drawerItemColor));
                ((GradientDrawable) tabLayout6.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.drawerItemColor));
                ((GradientDrawable) logoutLayout.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.drawerItemColor));
                // mutate gives this ImageView its own copy of the divider drawable, so the
                // SRC_ATOP tint does not spread to other views loaded from the same resource,
                // which share drawable state by default.
                dividerHorizontal1.getDrawable().mutate().setColorFilter(Color.parseColor(ApiHelper.dividerHorizontalColor), PorterDuff.Mode.SRC_ATOP);
                dividerHorizontal2.getDrawable().mutate().setColorFilter(Color.parseColor(ApiHelper.dividerHorizontalColor), PorterDuff.Mode.SRC_ATOP);
                divider1Vertical.getDrawable().mutate().setColorFilter(Color.parseColor(ApiHelper.dividerVerticalColor), PorterDuff.Mode.SRC_ATOP);
                divider2Vertical.getDrawable().mutate().setColorFilter(Color.parseColor(ApiHelper.dividerVerticalColor), PorterDuff.Mode.SRC_ATOP);
                divider3Vertical.getDrawable().mutate().setColorFilter(Color.parseColor(ApiHelper.dividerVerticalColor), PorterDuff.Mode.SRC_ATOP);
                divider4Vertical.getDrawable().mutate().setColorFilter(Color.parseColor(ApiHelper.dividerVerticalColor), PorterDuff.Mode.SRC_ATOP);
                divider5Vertical.getDrawable().mutate().setColorFilter(Color.parseColor(ApiHelper.dividerVerticalColor), PorterDuff.Mode.SRC_ATOP);
                divider6Vertical.getDrawable().mutate().setColorFilter(Color.parseColor(ApiHelper.dividerVerticalColor), PorterDuff.Mode.SRC_ATOP);
            }

//          Setting profile data
            profileNameText.setText(ApiHelper.userName);
            // The drawer header shows the name and email ApiHelper holds at creation; opening the
            // drawer by swipe later calls ApiHelper.fetchProfile.
            profileMailText.setText(ApiHelper.userEmail);

            // Starts on Home, matching tabSelection[0] and the first tab raised below to Z 8, the
            // same value selectTab animates a selected tab to.
            currentTabIndex = 0;

//          Raising the default selected tab
            tabLayout1.setZ(8);
            AnimatorSet animatorSet = new AnimatorSet();
            mainContainer.setElevation(30);

//          Handling drawer behavior according to network connectivity
            if (isNetworkAvailable(this)) {
                setNavigationEnabled(isNetworkAvailable(this));
            }

//          Setting Click listeners for all ui elements
            navIcon.setOnClickListener(this);
            // Every tab row, the profile header and the logout row go to onClick, which tells them
            // apart by view id.
            tabLayout1.setOnClickListener(this);
            tabLayout2.setOnClickListener(this);
            tabLayout3.setOnClickListener(this);
            tabLayout4.setOnClickListener(this);
            tabLayout5.setOnClickListener(this);
            tabLayout6.setOnClickListener(this);
            profileLayout.setOnClickListener(this);
            logoutLayout.setOnClickListener(this);

//          Setting font for all ui elements
            ViewPump.Builder calligraphyBuilder = ViewPump.builder();
            // ViewPump.init replaces the global ViewPump setup, and all five branches register the
            // same default font through a Calligraphy interceptor.
            CalligraphyConfig config = new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/Brandon_reg.otf")  // set default font
                    .setFontAttrId(R.attr.fontPath)
                    .build();
            calligraphyBuilder.addInterceptor(new CalligraphyInterceptor(config));
            ViewPump.init(calligraphyBuilder.build());

//          Initialize connection with Google Api Client
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            // enableAutoManage with client id 0 lets the activity connect the Credentials API
            // client on start and disconnect it on stop; connection failures reach
            // onConnectionFailed, and the built client is not kept in a field.
            builder.addConnectionCallbacks(MainActivity.this);
            builder.enableAutoManage(MainActivity.this, 0, MainActivity.this);
            builder.addApi(Auth.CREDENTIALS_API);
            builder.build();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

//          Measuring drawer width with respect to device screen width
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Example: a screen 1080 pixels wide gives drawerWidth = 1080 × 41 / 100 = 442.8
            // pixels, the leftward shift of the content when the drawer is fully open.
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            drawerWidth = (displayMetrics.widthPixels * drawerWidthPercent / 100);

            // A transparent scrim leaves the shifted, shrunken content undimmed while the end
            // drawer is open.
            drawerLayout.setScrimColor(Color.TRANSPARENT);

//          Listening to drawer behavior
            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                // Keeps the nav icon image and drawerOpen in step when the end drawer is moved by
                // swipe, and drives the content's slide animation.
                @Override
                public void onDrawerClosed(View drawerView) {
                    // After a close not started by the nav icon, the icon gets a static image:
                    // ic_back if the profile page was opened from the drawer, otherwise ic_menu. A
                    // close started by the nav icon keeps the animated image that click set.
                    if (!navIconPressed) {
                        if (backArrowShown) {
                            navIcon.setImageDrawable(getDrawable(R.drawable.ic_back));
                        } else {
                            navIcon.setImageDrawable(getDrawable(R.drawable.ic_menu));
                        }
                    }
                    drawerOpen = false;
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    // Clears the nav icon flag on any state change, so a later swipe is handled as
                    // a swipe.
                    navIconPressed = false;
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // When the drawer opens without the nav icon flag, the icon shows the back
                    // arrow and the profile is refreshed through ApiHelper.fetchProfile.
                    if (!navIconPressed) {
                        navIcon.setImageDrawable(getDrawable(R.drawable.ic_back));
                        ApiHelper.fetchProfile(MainActivity.this);
                    }
                    drawerOpen = true;
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    // The content slides left by drawerWidth × offset and shrinks by a quarter at
                    // full open, while the menu fades in with the offset; duration 0 applies each
                    // step at once so it follows the finger. Example with drawerWidth 442.8:
                    // offset 0.5 gives x −221.4 and scale 0.875, offset 1 gives x −442.8 and scale
                    // 0.75.
                    mainContainer.animate().x(-drawerWidth * slideOffset).scaleY(1 - (0.25f * slideOffset)).scaleX(1 - (0.25f * slideOffset)).setDuration(0).start();
                    menuContainer.animate().alpha(slideOffset).setDuration(0).start();
                }
            });
        } else if (ApiHelper.userType.equalsIgnoreCase("2")) {
            // Template 2 uses a NavigationView in a start-side drawer with a toolbar toggle; its
            // item taps go to onNavigationItemSelected.
            setContentView(R.layout.activity_main_template_2);

            drawerLayout = findViewById(R.id.drawerLayout_template_2);
            mainContainer = findViewById(R.id.mainContainer);
            navViewTemplate2 = findViewById(R.id.nav_view);
            barLayoutTemplate2 = findViewById(R.id.barLayout_1);
            headTextTemplate2 = findViewById(R.id.headText_1);
            walletBalanceTextTemplate2 = findViewById(R.id.txt_wallet_balance_1);
            toolbar = findViewById(R.id.toolbar);
            newsText = findViewById(R.id.txt_news);

            navViewTemplate2.setVisibility(View.VISIBLE);
            barLayoutTemplate2.setVisibility(View.VISIBLE);
            ApiHelper.fetchNews(this);

            // The toggle animates the toolbar's menu icon from drawer events; setDrawerListener
            // installs it, the listener added below tracks drawerOpen next to it, and syncState
            // makes the icon match the drawer's current state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.setDrawerListener(toggle);
            toggle.syncState();
            navViewTemplate2.setNavigationItemSelectedListener(this);
            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerStateChanged(int i) {

                }

                @Override
                public void onDrawerOpened(View view) {
                    // onNavigationItemSelected acts only while drawerOpen is true, and the profile
                    // is refreshed on each open.
                    drawerOpen = true;
                    ApiHelper.fetchProfile(MainActivity.this);
                }

                @Override
                public void onDrawerSlide(View view, float v) {

                }

                @Override
                public void onDrawerClosed(View view) {
                    // Closing the drawer drops a pending non-Home pick, so a later back pops the
                    // back stack instead of jumping to Home.
                    navItemPending = false;
                    drawerOpen = false;
                }
            });
            // The profile views live in the NavigationView's first header view, so they are found
            // through it rather than through the activity.
            profileCircleImage = navViewTemplate2.getHeaderView(0).findViewById(R.id.img_profile_circle);
            profileName = navViewTemplate2.getHeaderView(0).findViewById(R.id.profile_name);
            profileMail = navViewTemplate2.getHeaderView(0).findViewById(R.id.profile_mail);
            prefs = getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE);

            if (ApiHelper.themeEnabled.equalsIgnoreCase("True")) {

                barLayoutTemplate2.setBackgroundColor(Color.parseColor(ApiHelper.barColor));
                mainContainer.setBackgroundColor(Color.parseColor(ApiHelper.contentColor));

                headTextTemplate2.setTextColor(Color.parseColor(ApiHelper.barTextColor));
                headTextTemplate2.setText(ApiHelper.barTitle);

            }
            profileName.setText(ApiHelper.userName);
            profileMail.setText(ApiHelper.userEmail);


            if (isNetworkAvailable(this)) {
                setNavigationEnabled(isNetworkAvailable(this));
            }

            ViewPump.Builder calligraphyBuilder = ViewPump.builder();
            CalligraphyConfig config = new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/Brandon_reg.otf")  // set default font
                    .setFontAttrId(R.attr.fontPath)
                    .build();
            calligraphyBuilder.addInterceptor(new CalligraphyInterceptor(config));
            ViewPump.init(calligraphyBuilder.build());

//          Initialize connection with Google Api Client
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.addConnectionCallbacks(MainActivity.this);
            builder.enableAutoManage(MainActivity.this, 0, MainActivity.this);
            builder.addApi(Auth.CREDENTIALS_API);
            builder.build();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        } else if (ApiHelper.userType.equalsIgnoreCase("3")) {
            // Template 3 shows a fan of buttons toggled by a menu icon instead of a drawer; the
            // fan's picks reuse onNavigationItemSelected.
            setContentView(R.layout.activity_main_template_3);

            drawerLayout = findViewById(R.id.drawerLayout_template_3);
            mainContainer = findViewById(R.id.mainContainer_template_3);
            menuIconTemplate3 = findViewById(R.id.menu_template_2);
            fanMenuButtons = findViewById(R.id.myFABSubmenu);
            barLayoutTemplate3 = findViewById(R.id.barLayout_2);
            headTextTemplate3 = findViewById(R.id.headText_2);
            walletBalanceTextTemplate3 = findViewById(R.id.txt_wallet_balance_2);
            headTextTemplate2 = headTextTemplate3; // onNavigationItemSelected, which the fan calls, titles the bar through it
            Toolbar templateToolbar = findViewById(R.id.toolbar_2);
            newsText = findViewById(R.id.txt_news);

            barLayoutTemplate3.setVisibility(View.VISIBLE);
            ApiHelper.fetchNews(this);

            prefs = getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE);

            if (ApiHelper.themeEnabled.equalsIgnoreCase("True")) {

                barLayoutTemplate3.setBackgroundColor(Color.parseColor(ApiHelper.barColor));
                mainContainer.setBackgroundColor(Color.parseColor(ApiHelper.contentColor));
                headTextTemplate3.setTextColor(Color.parseColor(ApiHelper.barTextColor));
                headTextTemplate3.setText(ApiHelper.barTitle);

            }

            if (isNetworkAvailable(this)) {
                setNavigationEnabled(isNetworkAvailable(this));
            }

            ViewPump.Builder calligraphyBuilder = ViewPump.builder();
            CalligraphyConfig config = new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/Brandon_reg.otf")  // set default font
                    .setFontAttrId(R.attr.fontPath)
                    .build();
            calligraphyBuilder.addInterceptor(new CalligraphyInterceptor(config));
            ViewPump.init(calligraphyBuilder.build());

//          Initialize connection with Google Api Client
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.addConnectionCallbacks(MainActivity.this);
            builder.enableAutoManage(MainActivity.this, 0, MainActivity.this);
            builder.addApi(Auth.CREDENTIALS_API);
            builder.build();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            // The fan, its animation listener and the menu icon are wired only when the layout
            // contains the fan.
            if (fanMenuButtons != null) {
                fanMenuButtons.setOnFanButtonClickListener(new FanMenuButtons.OnFanClickListener() {
                    @Override
                    public void onFanButtonClicked(int index) {
                        // the fan's entries are the drawer menu's, in its order: open them as template 2's drawer does, then close the fan as its drawer closes
                        Menu drawerMenu = new PopupMenu(MainActivity.this, fanMenuButtons).getMenu();
                        getMenuInflater().inflate(R.menu.main_drawer, drawerMenu);
                        onNavigationItemSelected(drawerMenu.getItem(index));
                        fanMenuButtons.animateOut();
                    }
                });

                fanMenuButtons.setOnFanAnimationListener(new FanMenuButtons.OnFanAnimationListener() {
                    @Override
                    public void onAnimateInStarted() {
                    }

                    @Override
                    public void onAnimateOutStarted() {
                    }

                    @Override
                    public void onAnimateInFinished() {
                        // Marks the fan open once fully shown, so fan picks pass the drawerOpen
                        // check in onNavigationItemSelected and back folds the fan instead of
                        // prompting to exit.
                        menuStatus = "open";
                        drawerOpen = true;
                    }

                    @Override
                    public void onAnimateOutFinished() {
                        // Once the fan has fully closed, a pending non-Home pick is dropped and
                        // menu taps are ignored again until it reopens.
                        menuStatus = "closed";
                        navItemPending = false;
                        drawerOpen = false;
                    }
                });

                menuIconTemplate3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The menu icon shows the fan when hidden and hides it when shown.
                        fanMenuButtons.toggleShow();
                    }
                });


            }
        } else if (ApiHelper.userType.equalsIgnoreCase("4")) {
            // Template 4 keeps two drawer views: drawerLayout serves shared code such as
            // setNavigationEnabled and onBackPressed, while drawerLayoutTemplate4 carries the
            // content color, the toggle, the state listener and the RecyclerView menu, and is the
            // one onBackPressed checks for an open start drawer.
            setContentView(R.layout.activity_main_template_4);

            drawerLayout = findViewById(R.id.drawerLayout_emplate_4);
            drawerLayoutTemplate4 = findViewById(R.id.mainContainer_template_4);
            drawerRecycler = findViewById(R.id.recyclerView_drawer);
            barLayoutTemplate4 = findViewById(R.id.barLayout_3);
            headTextTemplate4 = findViewById(R.id.headText_3);
            walletBalanceTextTemplate4 = findViewById(R.id.txt_wallet_balance_3);
            toolbar = findViewById(R.id.toolbar_3);
            newsText = findViewById(R.id.txt_news);
            appVersionText = findViewById(R.id.txt_application_version);
            navDrawerProfileImage = findViewById(R.id.img_user_profile_nav_drawer);
            navDrawerNameText = findViewById(R.id.txt_name_nav_drawer);
            navDrawerMobileText = findViewById(R.id.txt_mobile_number_nav_drawer);
            navDrawerEmailText = findViewById(R.id.txt_email_id_nav_drawer);
            navDrawerMemberIdText = findViewById(R.id.txt_member_id_nav_drawer);

            barLayoutTemplate4.setVisibility(View.VISIBLE);
            // Template 4 fetches the profile once at start and sets ApiHelper's active service
            // name and code to fixed values before the home fragment is shown.
            ApiHelper.fetchNews(this);
            ApiHelper.fetchProfile(this);
            ApiHelper.activeService = "Banking";
            ApiHelper.activeServiceCode = "1";

            prefs = getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE);


            if (ApiHelper.themeEnabled.equalsIgnoreCase("True")) {

                barLayoutTemplate4.setBackgroundColor(Color.parseColor(ApiHelper.barColor));
                drawerLayoutTemplate4.setBackgroundColor(Color.parseColor(ApiHelper.contentColor));
                headTextTemplate4.setTextColor(Color.parseColor(ApiHelper.barTextColor));
                headTextTemplate4.setText(ApiHelper.barTitle);

            }

            if (isNetworkAvailable(this)) {
                setNavigationEnabled(isNetworkAvailable(this));
            }

            ViewPump.Builder calligraphyBuilder = ViewPump.builder();
            CalligraphyConfig config = new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/Brandon_reg.otf")  // set default font
                    .setFontAttrId(R.attr.fontPath)
                    .build();
            calligraphyBuilder.addInterceptor(new CalligraphyInterceptor(config));
            ViewPump.init(calligraphyBuilder.build());

//          Initialize connection with Google Api Client
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.addConnectionCallbacks(MainActivity.this);
            builder.enableAutoManage(MainActivity.this, 0, MainActivity.this);
            builder.addApi(Auth.CREDENTIALS_API);
            builder.build();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            // Shows ApiHelper.appVersionName after a fixed label.
            appVersionText.setText("Application Version : " + ApiHelper.appVersionName);
            // The toolbar becomes the support action bar so the drawer toggle below can draw its
            // arrow in it.
            setSupportActionBar(toolbar);
            drawerItems = new ArrayList<>();
            // Titles and icons are paired by index; the loop bound of 8 must match the length of
            // both arrays, or the loop stops short or throws ArrayIndexOutOfBoundsException. Each
            // icon id is stored in its item as a decimal string, and the raw int array also goes
            // to the adapter.
            String[] itemTitle = {"Home", "Profile", "Wallet", "Voice Setting", "Change Password", "Help Support", "About Us", "Logout"};
            int[] itemIcon = {R.drawable.ic_home, R.drawable.ic_person, R.drawable.ic_wallet, R.drawable.ic_filter, R.drawable.ic_lock, R.drawable.ic_help, R.drawable.ic_info, R.drawable.ic_logout};
            for (int i = 0; i < 8; i++) {
                BeneficiaryItem item = new BeneficiaryItem();
                item.itemTitle = itemTitle[i];
                item.itemIcon = String.valueOf(itemIcon[i]);
                drawerItems.add(item);
            }
            drawerLayoutTemplate4 = findViewById(R.id.mainContainer_template_4);
            drawerToggle = new ActionBarDrawerToggle(
                    this, drawerLayoutTemplate4, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            // Tinting the drawer arrow white
            androidx.appcompat.graphics.drawable.DrawerArrowDrawable arrowDrawable = drawerToggle.getDrawerArrowDrawable();
            // invalidateSelf makes the new arrow color show at once; nothing changes when the
            // arrow already has white_Color.
            int color = getResources().getColor(R.color.white_Color);
            if (color != arrowDrawable.getColor()) {
                arrowDrawable.setColor(color);
                arrowDrawable.invalidateSelf();
            }
            // The toggle and a DrawerStateListener, which receives this activity, both listen to
            // the template-4 drawer; syncState then matches the arrow to the drawer's state.
            drawerLayoutTemplate4.setDrawerListener(drawerToggle);
            drawerToggle.syncState();
            drawerLayoutTemplate4.addDrawerListener(new DrawerStateListener(this));
            // setHasFixedSize tells RecyclerView that changes to the items do not change its own
            // size, so it can skip relayout of the list view itself.
            drawerRecycler.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            drawerRecycler.setLayoutManager(mLayoutManager);

            // The adapter receives the items, the raw icon ids, the template-4 drawer and the
            // fragment manager; notifyDataSetChanged makes it bind the eight items just added.
            drawerAdapter = new DrawerAdapter(MainActivity.this, drawerItems, itemIcon, drawerLayoutTemplate4, getSupportFragmentManager());
            drawerRecycler.setAdapter(drawerAdapter);
            drawerAdapter.notifyDataSetChanged();


        } else if (ApiHelper.userType.equalsIgnoreCase("5")) {
            // Template 5 shows a FloatingNavigationView whose own item listener switches pages by
            // title rather than by id.
            setContentView(R.layout.activity_main_template_5);

            drawerLayout = findViewById(R.id.drawerLayout_template_5);
            mainContainer = findViewById(R.id.mainContainer_template_5);
            barLayoutTemplate5 = findViewById(R.id.barLayout_5);
            headTextTemplate5 = findViewById(R.id.headText_5);
            walletBalanceTextTemplate5 = findViewById(R.id.txt_wallet_balance_5);
            Toolbar templateToolbar = findViewById(R.id.toolbar_5);
            newsText = findViewById(R.id.txt_news);
            floatingNavigationView = findViewById(R.id.floating_navigation_view);
            ApiHelper.fetchNews(this);

            // The header views come from the floating view's first header, as in template 2.
            profileCircleImage = floatingNavigationView.getHeaderView(0).findViewById(R.id.img_profile_circle);
            profileName = floatingNavigationView.getHeaderView(0).findViewById(R.id.profile_name);
            profileMail = floatingNavigationView.getHeaderView(0).findViewById(R.id.profile_mail);

            profileName.setText(ApiHelper.userName);
            profileMail.setText(ApiHelper.userEmail);

            prefs = getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE);


            if (ApiHelper.themeEnabled.equalsIgnoreCase("True")) {

                barLayoutTemplate5.setBackgroundColor(Color.parseColor(ApiHelper.barColor));
                mainContainer.setBackgroundColor(Color.parseColor(ApiHelper.contentColor));
                headTextTemplate5.setTextColor(Color.parseColor(ApiHelper.barTextColor));
                headTextTemplate5.setText(ApiHelper.barTitle);

            }

            if (isNetworkAvailable(this)) {
                setNavigationEnabled(isNetworkAvailable(this));
            }

            ViewPump.Builder calligraphyBuilder = ViewPump.builder();
            CalligraphyConfig config = new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/Brandon_reg.otf")  // set default font
                    .setFontAttrId(R.attr.fontPath)
                    .build();
            calligraphyBuilder.addInterceptor(new CalligraphyInterceptor(config));
            ViewPump.init(calligraphyBuilder.build());

//          Initialize connection with Google Api Client
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.addConnectionCallbacks(MainActivity.this);
            builder.enableAutoManage(MainActivity.this, 0, MainActivity.this);
            builder.addApi(Auth.CREDENTIALS_API);
            builder.build();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


            // The tap and item listeners are wired only when the layout contains the floating
            // navigation view.
            if (floatingNavigationView != null) {

                // A tap opens the menu if it is closed, and the profile is refreshed through
                // ApiHelper on every tap, open or not.
                floatingNavigationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!floatingNavigationView.isOpened()) {
                            floatingNavigationView.open();
                        }
                        ApiHelper.fetchProfile(MainActivity.this);
                    }
                });

                // Items are matched by title text, so the menu titles must equal these literals
                // exactly, including "Help & Support"; an unmatched title only closes the menu.
                // Each page tag is also its back-stack name, and an existing tag is revisited
                // through AppUtils.navigateTo instead of adding a second copy.
                floatingNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Enter, exit, pop-enter and pop-exit animations apply to the page swap
                        // only when this transaction is committed; branches that reuse a page or
                        // start an activity leave it uncommitted.
                        fragmentTransaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);

                        if (menuItem.getTitle().equals("Home")) {

                            Toast.makeText(MainActivity.this, "Home", Toast.LENGTH_SHORT).show();
                            headTextTemplate5.setText(ApiHelper.barTitle);

                            // A new home fragment is also kept in servicesFragment, which
                            // handleBackPress and onNavigationItemSelected read for isActive.
                            if (fragmentManager.findFragmentByTag("Services") == null) {

                                servicesFragment = new ServicesFragment();
                                fragmentTransaction.replace(R.id.uiContainer, servicesFragment, "Services");
                                fragmentTransaction.addToBackStack("Services");
                                fragmentTransaction.commit();

                            } else {

                                // Every navigateTo call in this class passes the tag with the same
                                // fixed arguments -1, 0 and false.
                                AppUtils.navigateTo(fragmentManager, "Services", -1, 0, false);

                            }
                            updateTitle(ApiHelper.barTitle);
                        } else if (menuItem.getTitle().equals("Profile")) {

                            if (fragmentManager.findFragmentByTag("Profile") == null) {

                                fragmentTransaction.replace(R.id.uiContainer, new ProfileFragment(), "Profile");
                                fragmentTransaction.addToBackStack("Profile");
                                fragmentTransaction.commit();

                            } else {

                                AppUtils.navigateTo(fragmentManager, "Profile", -1, 0, false);

                            }
                            updateTitle("Profile");
                        } else if (menuItem.getTitle().equals("Wallet")) {

                            Toast.makeText(MainActivity.this, "Wallet", Toast.LENGTH_SHORT).show();
                            headTextTemplate5.setText(R.string.Wallet);

                            if (fragmentManager.findFragmentByTag("Wallet") == null) {

                                fragmentTransaction.replace(R.id.uiContainer, new WalletFragment(), "Wallet");
                                fragmentTransaction.addToBackStack("Wallet");
                                fragmentTransaction.commit();

                            } else {

                                AppUtils.navigateTo(fragmentManager, "Wallet", -1, 0, false);

                            }
                            updateTitle("Wallet");
                        } else if (menuItem.getTitle().equals("History")) {

                            // History opens HistoryActivity instead of a fragment, so nothing is
                            // pushed onto this activity's back stack.
                            Toast.makeText(MainActivity.this, "History", Toast.LENGTH_SHORT).show();
                            headTextTemplate5.setText(ApiHelper.barTitle);
                            Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
                            startActivity(intent);

                        } else if (menuItem.getTitle().equals("Change Password")) {

                            Toast.makeText(MainActivity.this, "Password", Toast.LENGTH_SHORT).show();
                            headTextTemplate5.setText(R.string.Change_Password);

                            if (fragmentManager.findFragmentByTag("Password") == null) {

                                fragmentTransaction.replace(R.id.uiContainer, new PasswordFragment(), "Password");
                                fragmentTransaction.addToBackStack("Password");
                                fragmentTransaction.commit();

                            } else {

                                AppUtils.navigateTo(fragmentManager, "Password", -1, 0, false);

                            }
                            updateTitle("Change Password");
                        } else if (menuItem.getTitle().equals("Help & Support")) {

                            Toast.makeText(MainActivity.this, "Help", Toast.LENGTH_SHORT).show();
                            headTextTemplate5.setText(R.string.help_and_support);

                            if (fragmentManager.findFragmentByTag("Help") == null) {

                                fragmentTransaction.replace(R.id.uiContainer, new ContactsSaveFragment(), "Help");
                                fragmentTransaction.addToBackStack("Help");
                                fragmentTransaction.commit();

                            } else {

                                AppUtils.navigateTo(fragmentManager, "Help", -1, 0, false);

                            }
                            updateTitle("Help & Support");
                        } else if (menuItem.getTitle().equals("About Us")) {

                            Toast.makeText(MainActivity.this, "About", Toast.LENGTH_SHORT).show();
                            headTextTemplate5.setText(R.string.about);

                            if (fragmentManager.findFragmentByTag("About") == null) {

                                fragmentTransaction.replace(R.id.uiContainer, new AboutFragment(), "About");
                                fragmentTransaction.addToBackStack("About");
                                fragmentTransaction.commit();

                            } else {

                                AppUtils.navigateTo(fragmentManager, "About", -1, 0, false);

                            }
                            updateTitle("About Us");
                        } else if (menuItem.getTitle().equals("Logout")) {

                            // The positive button, labelled No, only dismisses the dialog; the
                            // negative button, labelled Yes, runs logout. The other two logout
                            // dialogs in this class follow the same layout.
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("Logout!!").setMessage("Are you sure you want to exit.");

                            builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // logout starts FirstActivity in a cleared task; the id key is
                                    // then also removed from the same preferences file that logout
                                    // already edited.
                                    logout();

                                    SharedPreferences settings = getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE);
                                    settings.edit().remove("id").apply();

                                }
                            });

                            builder.create().show();
                        }
                        // The menu closes after every tap, including Logout while its dialog is
                        // showing, and the tap is reported as handled.
                        floatingNavigationView.close();
                        return true;
                    }
                });
            }
        }

    }

    /**
     * Returns true for a flag of 1 and false for anything else; an index outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    public boolean isTabSelected(int index) {
        switch (tabSelection[index]) {
            case 1:
                return true;
            case 0:
            default:
                return false;
        }
    }

    /**
     * Counts a network as available when ConnectivityManager reports any active network, without
     * checking its connected state.
     */
    public final boolean isNetworkAvailable(Context activity) {
        return ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * On template 1 a sub-page title also puts menu_to_back on the nav icon and locks the drawer
     * closed, and drawerLocked makes the next nav icon tap act as back. Template 2 only sets
     * drawerLocked, and templates 3 to 5 only set the title; on template 3 headTextTemplate2
     * points to the same view as headTextTemplate3.
     */
    public void updateTitle(String title) {
        if (ApiHelper.userType.equalsIgnoreCase("1")) {
            headText.setText(title);
            navIcon.setImageResource(R.drawable.menu_to_back);
            drawerLocked = true;
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else if (ApiHelper.userType.equalsIgnoreCase("2")) {
            headTextTemplate2.setText(title);
            drawerLocked = true;
        } else if (ApiHelper.userType.equalsIgnoreCase("3")) {
            headTextTemplate3.setText(title);
        } else if (ApiHelper.userType.equalsIgnoreCase("4")) {
            headTextTemplate4.setText(title);
        } else if (ApiHelper.userType.equalsIgnoreCase("5")) {
            headTextTemplate5.setText(title);
        }
    }

    /**
     * Dims the tab at currentTabIndex and highlights the given one: icons swap at once, then over
     * 150 ms the new row rises to translationZ 8 and the old drops to 0, while the labels fade to
     * alpha 1 and 0.5. Precondition: the given tab is not already selected, which onClick checks
     * with isTabSelected, since with equal indexes the second flag write below would clear the one
     * just set.
     */
    public void selectTab(LinearLayout layout, ImageView img, TextView txt, int selected) {
        LinearLayout layoutOld;
        ImageView imgOld;
        TextView txtOld;
        // Maps the stored index to the old tab's views; any index outside 1 to 5 falls back to tab
        // 1.
        switch (currentTabIndex) {
            case 1:
                layoutOld = tabLayout2;
                imgOld = tab2Icon;
                txtOld = tab2Label;
                break;
            case 2:
                layoutOld = tabLayout3;
                imgOld = tab3Icon;
                txtOld = tab3Label;
                break;
            case 3:
                layoutOld = tabLayout4;
                imgOld = tab4Icon;
                txtOld = tab4Label;
                break;
            case 4:
                layoutOld = tabLayout5;
                imgOld = tab5Icon;
                txtOld = tab5Label;
                break;
            case 5:
                layoutOld = tabLayout6;
                imgOld = tab6Icon;
                txtOld = tab6Label;
                break;
            case 0:
            default:
                layoutOld = tabLayout1;
                imgOld = tab1Icon;
                txtOld = tab1Label;
                break;
        }
        imgOld.setImageResource(R.drawable.ic_menuind);
        img.setImageResource(R.drawable.ic_menufill);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator z1 = ObjectAnimator.ofFloat(layout, "translationZ", 8);
        z1.setDuration(150);
        ObjectAnimator z2 = ObjectAnimator.ofFloat(layoutOld, "translationZ", 0);
        z2.setDuration(150);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(txt, "alpha", 1);
        alpha1.setDuration(150);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(txtOld, "alpha", 0.5f);
        alpha2.setDuration(150);
        animatorSet.play(z1).with(z2).with(alpha1).with(alpha2);
        z1.start();
        z2.start();
        alpha1.start();
        alpha2.start();
        // Example: moving from Home to Wallet with flags {1,0,0,0,0,0} and currentTabIndex 0 sets
        // index 1, clears index 0, giving {0,1,0,0,0,0}, and stores currentTabIndex 1.
        tabSelection[selected] = 1;
        tabSelection[currentTabIndex] = 0;
        currentTabIndex = selected;
    }

    /**
     * Handles back once no menu is open. More than one back-stack entry means a sub page is on
     * top, since setNavigationEnabled puts the home page on the stack as the first entry;
     * otherwise the press belongs to the two-press exit gesture.
     */
    public void handleBackPress() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // After a non-Home pick, back goes straight to Home by clicking the Home tab;
            // drawerOpen is raised around the click because that handler ignores taps while it is
            // false.
            if (navItemPending) {
                drawerOpen = true;
                tabLayout1.performClick();
                drawerOpen = false;
            } else {
                // Pops one page. If the home fragment is active afterwards, the bar shows the
                // server title again; template 1 also unlocks the drawer, templates 1 and 2 go on
                // to clear drawerLocked, and the other types return first.
                super.onBackPressed();
                if (servicesFragment.isActive) {
                    if (ApiHelper.userType.equalsIgnoreCase("1")) {
                        headText.setText(ApiHelper.barTitle);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    } else if (ApiHelper.userType.equalsIgnoreCase("2")) {
                        headTextTemplate2.setText(ApiHelper.barTitle);
                    } else if (ApiHelper.userType.equalsIgnoreCase("3")) {
                        headTextTemplate3.setText(ApiHelper.barTitle);
                        fanMenuButtons.animateOut();
                        return;
                    } else if (ApiHelper.userType.equalsIgnoreCase("4")) {
                        headTextTemplate4.setText(ApiHelper.barTitle);
                        return;
                    } else if (ApiHelper.userType.equalsIgnoreCase("5")) {
                        headTextTemplate5.setText(ApiHelper.barTitle);
                        return;
                    } else {
                        return;
                    }
                    // Reached only for templates 1 and 2, which re-enable the nav icon's toggle.
                    drawerLocked = false;
                }
            }
        } else {
            // A second press within 1000 ms of the previous one finishes the activity. Example: a
            // press at 5000 ms shows the hint, one at 5600 ms finishes, but one at 6200 ms shows
            // the hint again. lastBackPressTime starts at 0, so the first press compares against
            // time since boot.
            if (SystemClock.elapsedRealtime() - lastBackPressTime < 1000) {
                finish();
            } else {
                if (ApiHelper.userType.equalsIgnoreCase("1")) {
                    Snackbar snackbar = Snackbar.make(barLayoutTemplate1, "Press Again to Exit", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Action", null);
                    // setDuration(1000) overrides LENGTH_INDEFINITE, so the hint lasts as long as
                    // the window for the second press.
                    snackbar.setDuration(1000);
                    snackbar.show();
                } else if (ApiHelper.userType.equalsIgnoreCase("2")) {
                    Snackbar snackbar = Snackbar.make(barLayoutTemplate2, "Press Again to Exit", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Action", null);
                    snackbar.setDuration(1000);
                    snackbar.show();
                } else if (ApiHelper.userType.equalsIgnoreCase("3")) {
                    // On template 3 an open fan is folded first, but this press still updates
                    // lastBackPressTime below, so another press within a second finishes the
                    // activity.
                    if (menuStatus.equalsIgnoreCase("open")) {
                        fanMenuButtons.animateOut();
                    } else {
                        Snackbar snackbar = Snackbar.make(barLayoutTemplate3, "Press Again to Exit", Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("Action", null);
                        snackbar.setDuration(1000);
                        snackbar.show();
                    }
                } else if (ApiHelper.userType.equalsIgnoreCase("4")) {
                    Snackbar snackbar = Snackbar.make(barLayoutTemplate4, "Press Again to Exit", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Action", null);
                    snackbar.setDuration(1000);
                    snackbar.show();
                } else if (ApiHelper.userType.equalsIgnoreCase("5")) {
                    Snackbar snackbar = Snackbar.make(barLayoutTemplate5, "Press Again to Exit", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Action", null);
                    snackbar.setDuration(1000);
                    snackbar.show();
                }
            }
            lastBackPressTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * The Boolean is unboxed on assignment, so null throws NullPointerException. Enabled: the
     * drawer unlocks and the home fragment is added with back-stack name "Services", or revisited
     * through AppUtils.navigateTo if that tag exists. Disabled: the drawer locks closed,
     * drawerLocked blocks the nav icon's toggle, and an offline toast shows.
     */
    public void setNavigationEnabled(Boolean isEnabled) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        navEnabled = isEnabled;

        if (navEnabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerLocked = false;
            // A home fragment already held by the fragment manager, such as one restored after
            // recreation, is reused rather than added twice.
            if (fragmentManager.findFragmentByTag("Services") == null) {

                servicesFragment = new ServicesFragment();
                // add rather than replace keeps whatever already sits in uiContainer;
                // handleBackPress pops only while more than one entry exists, so this entry is not
                // popped by back.
                fragmentTransaction.add(R.id.uiContainer, servicesFragment, "Services");
                fragmentTransaction.addToBackStack("Services");
                fragmentTransaction.commit();

            } else {

                AppUtils.navigateTo(fragmentManager, "Services", -1, 0, false);

            }
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerLocked = true;
            Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Closes the first open menu it finds, in this order: the template-1 end drawer, the
     * template-4 start drawer, a start drawer on drawerLayout, then the template-5 floating menu,
     * whose userType test comes first so the view is only touched on that template. Only when none
     * is open does the press reach handleBackPress.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END, true);
        } else if (drawerLayoutTemplate4 != null && drawerLayoutTemplate4.isDrawerOpen(GravityCompat.START)) {
            drawerLayoutTemplate4.closeDrawer(GravityCompat.START, true);
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START, true);
        } else if (ApiHelper.userType.equalsIgnoreCase("5") && floatingNavigationView.isOpened()) {
            floatingNavigationView.close();
        } else {
            handleBackPress();
        }
    }

    @Override
    public void onClick(View view) {
        // Cleared first so that only the profile case leaves the back-arrow flag set for the next
        // drawer close.
        backArrowShown = false;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The transaction carries the slide animations for any page swap below; branches that only
        // close the drawer, reuse a page or start an activity leave it uncommitted.
        fragmentTransaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);

        switch (view.getId()) {
            case R.id.item1:

                // Drawer rows react only while the drawer is open. Home clears navItemPending so
                // back from Home takes the exit path, while the other rows set it so back returns
                // to Home.
                if (drawerOpen) {
                    navItemPending = false;

                    Toast.makeText(this, "Home", Toast.LENGTH_SHORT).show();
                    // A tap on the highlighted tab only closes the drawer. Otherwise the page is
                    // shown, the tab highlighted, and a simulated nav icon tap closes the drawer
                    // with the animated icon, as long as navigation is enabled and the drawer is
                    // not locked.
                    if (isTabSelected(0)) {
                        drawerLayout.closeDrawer(GravityCompat.END, true);
                    } else {
                        headText.setText(ApiHelper.barTitle);

                        if (fragmentManager.findFragmentByTag("Services") == null) {

                            servicesFragment = new ServicesFragment();
                            fragmentTransaction.replace(R.id.uiContainer, servicesFragment, "Services");
                            fragmentTransaction.addToBackStack("Services");
                            fragmentTransaction.commit();

                        } else {

                            AppUtils.navigateTo(fragmentManager, "Services", -1, 0, false);

                        }
                        selectTab(tabLayout1, tab1Icon, tab1Label, 0);
                        navIcon.performClick();
                    }
                }
                break;

            case R.id.item2:
                if (drawerOpen) {
                    navItemPending = true;
                    Toast.makeText(this, "Wallet", Toast.LENGTH_SHORT).show();
                    if (isTabSelected(1)) {
                        drawerLayout.closeDrawer(GravityCompat.END, true);
                    } else {
                        headText.setText(R.string.Wallet);

                        if (fragmentManager.findFragmentByTag("Wallet") == null) {

                            fragmentTransaction.replace(R.id.uiContainer, new WalletFragment(), "Wallet");
                            fragmentTransaction.addToBackStack("Wallet");
                            fragmentTransaction.commit();

                        } else {

                            AppUtils.navigateTo(fragmentManager, "Wallet", -1, 0, false);

                        }
                        selectTab(tabLayout2, tab2Icon, tab2Label, 1);
                        navIcon.performClick();
                    }
                }
                break;

            case R.id.item3:
                if (drawerOpen) {
                    navItemPending = true;
                    Toast.makeText(this, "History", Toast.LENGTH_SHORT).show();
                    if (isTabSelected(2)) {
                        drawerLayout.closeDrawer(GravityCompat.END, true);
                    } else {
                        headText.setText(R.string.Transecton_History);
                        Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
                        startActivity(intent);
                        // History starts its own activity but still highlights tab 3, so the next
                        // History tap, while that tab stays highlighted, only closes the drawer.
                        selectTab(tabLayout3, tab3Icon, tab3Label, 2);
                        navIcon.performClick();
                    }
                }
                break;

            case R.id.item4:
                if (drawerOpen) {
                    navItemPending = true;
                    Toast.makeText(this, "Password", Toast.LENGTH_SHORT).show();
                    if (isTabSelected(3)) {
                        drawerLayout.closeDrawer(GravityCompat.END, true);
                    } else {
                        headText.setText(R.string.Change_Password);

                        if (fragmentManager.findFragmentByTag("Password") == null) {

                            fragmentTransaction.replace(R.id.uiContainer, new PasswordFragment(), "Password");
                            fragmentTransaction.addToBackStack("Password");
                            fragmentTransaction.commit();

                        } else {

                            AppUtils.navigateTo(fragmentManager, "Password", -1, 0, false);

                        }
                        selectTab(tabLayout4, tab4Icon, tab4Label, 3);
                        navIcon.performClick();
                    }
                }
                break;

            case R.id.item5:
                if (drawerOpen) {
                    navItemPending = true;
                    Toast.makeText(this, "Help", Toast.LENGTH_SHORT).show();
                    if (isTabSelected(4)) {
                        drawerLayout.closeDrawer(GravityCompat.END, true);
                    } else {
                        headText.setText(R.string.help_and_support);

                        if (fragmentManager.findFragmentByTag("Help") == null) {

                            fragmentTransaction.replace(R.id.uiContainer, new ContactsSaveFragment(), "Help");
                            fragmentTransaction.addToBackStack("Help");
                            fragmentTransaction.commit();

                        } else {

                            AppUtils.navigateTo(fragmentManager, "Help", -1, 0, false);

                        }
                        selectTab(tabLayout5, tab5Icon, tab5Label, 4);
                        navIcon.performClick();
                    }
                }
                break;

            case R.id.item6:
                if (drawerOpen) {
                    navItemPending = true;
                    Toast.makeText(this, "About", Toast.LENGTH_SHORT).show();
                    if (isTabSelected(5)) {
                        drawerLayout.closeDrawer(GravityCompat.END, true);
                    } else {
                        headText.setText(R.string.about);

                        if (fragmentManager.findFragmentByTag("About") == null) {

                            fragmentTransaction.replace(R.id.uiContainer, new AboutFragment(), "About");
                            fragmentTransaction.addToBackStack("About");
                            fragmentTransaction.commit();

                        } else {

                            AppUtils.navigateTo(fragmentManager, "About", -1, 0, false);

                        }
                        selectTab(tabLayout6, tab6Icon, tab6Label, 5);
                        navIcon.performClick();
                    }
                }
                break;
            case R.id.logout:
                if (drawerOpen) {
                    // Same confirm dialog as in the other menus: No dismisses, Yes logs out.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Logout!!").setMessage("Are you sure you want to exit.");

                    builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            logout();
                            SharedPreferences settings = getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE);
                            settings.edit().remove("id").apply();

                        }
                    });

                    builder.create().show();
                }
                break;

            case R.id.navIcon:
                // The nav icon does nothing until setNavigationEnabled(true) has run; while a sub
                // page has set drawerLocked it goes through onBackPressed instead of toggling.
                if (navEnabled) {
                    if (!drawerLocked) {
                        // navIconPressed tells the drawer callbacks not to replace the image set
                        // here, and drawerOpen is flipped before the drawer moves. menu_to_back
                        // and back_to_menu must be AnimatedVectorDrawables, or the cast below
                        // throws ClassCastException.
                        navIconPressed = true;
                        if (drawerOpen) {
                            navIcon.setImageDrawable(getDrawable(R.drawable.back_to_menu));
                            drawerOpen = false;
                            drawerLayout.closeDrawer(GravityCompat.END, true);
                        } else {
                            navIcon.setImageDrawable(getDrawable(R.drawable.menu_to_back));
                            drawerOpen = true;
                            drawerLayout.openDrawer(GravityCompat.END, true);
                        }
                        AnimatedVectorDrawable avd = (AnimatedVectorDrawable) navIcon.getDrawable();
                        avd.start();
                    } else {
                        onBackPressed();
                    }
                }
                break;

            case R.id.profile:

                if (drawerOpen) {
                    // Marks that the drawer should close showing ic_back; updateTitle with "Edit
                    // Profile" then puts menu_to_back on the icon and locks the drawer, so the
                    // icon acts as back until handleBackPress returns to the home page.
                    backArrowShown = true;

                    if (fragmentManager.findFragmentByTag("Profile") == null) {

                        fragmentTransaction.replace(R.id.uiContainer, new ProfileFragment(), "Profile");
                        fragmentTransaction.addToBackStack("Profile");
                        fragmentTransaction.commit();

                    } else {

                        AppUtils.navigateTo(fragmentManager, "Profile", -1, 0, false);

                    }
                    updateTitle("Edit Profile");
                }
                break;
        }
    }

    /**
     * Sends the logout request only when online, then clears local login state and restarts at
     * FirstActivity whether or not the request was sent, without waiting for its response.
     */
    public void logout() {
        if (ApiHelper.isOnline(MainActivity.this)) {
            // GET request whose query carries ApiHelper.mobileNumber; its response goes to
            // LogoutSuccessListener and its failure to LogoutErrorListener.
            Request logoutRequest = new JsonArrayRequest(Request.Method.GET,
                    "https://service.example/api/logout.aspx?MobileNo=" + ApiHelper.mobileNumber,
                    null,
                    new LogoutSuccessListener(), new LogoutErrorListener(this)
            );

            // Adding to the Volley queue returns at once; the request runs on Volley's own
            // threads.
            RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(this);
            // DefaultRetryPolicy(60000, 1, 1.0f) allows one retry; Volley grows the timeout by
            // timeout × multiplier, so the first attempt waits 60000 ms and the retry 120000 ms.
            logoutRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            requestQueue.add(logoutRequest);

        } else {
            Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        // ApiHelper.cancelGpsAlarm runs whether or not the request was sent.
        ApiHelper.cancelGpsAlarm(MainActivity.this);

        // Seven keys are removed one edit at a time; apply writes each to disk in the background
        // while the in-memory preferences drop the key at once.
        prefs.edit().remove("name").apply();
        prefs.edit().remove("id").apply();
        prefs.edit().remove("email").apply();
        prefs.edit().remove("phone").apply();
        prefs.edit().remove("password").apply();
        prefs.edit().remove("isLogged").apply();
        prefs.edit().remove("voice_status").apply();

        Intent i = new Intent(MainActivity.this,
                FirstActivity.class);
        // NEW_TASK with CLEAR_TASK starts FirstActivity in a fresh task and removes this activity
        // and everything below it, so back cannot return here.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ApiHelper.forceLogin = true;
        startActivity(i);

    }


    /**
     * Handles the phone-number hint picker under request code 1011; other codes pass through
     * without action after the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1011:
                if (resultCode == RESULT_OK) {
                    // On OK the Credential id holds the picked phone number; "+91" is removed and
                    // the rest stored as simnumber, the key onCreate reads. Example: "+91"
                    // followed by ten digits leaves the ten digits. String.replace removes every
                    // occurrence, not only a leading one.
                    Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                    if (credential != null) {
                        phoneNumber = credential.getId();
                        ApiHelper.simNumber = phoneNumber.replace("+91", "");
                        prefs.edit().putString("simnumber", ApiHelper.simNumber).apply();

                    } else {

                        Log.d("jkjklnjlnlsdf", "err");
                    }

                } else if (resultCode != RESULT_CANCELED) {

                    // Phone number hint request
                    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                    // A result other than OK or CANCELED builds and connects a new Credentials API
                    // client and shows the hint picker again with code 1011, so its result returns
                    // to this method; a cancel ends the flow.
                    builder.addApi(Auth.CREDENTIALS_API);
                    builder.addConnectionCallbacks(this);
                    builder.addOnConnectionFailedListener(this);
                    GoogleApiClient googleApiClient = builder.build();
                    googleApiClient.connect();
                    CredentialPickerConfig mCredentialPickerConfig = new CredentialPickerConfig.Builder().setShowCancelButton(true).build();
                    // The hint request asks for phone-number identifiers and shows a cancel button
                    // in the picker.
                    HintRequest hintRequest = new HintRequest.Builder().setHintPickerConfig(mCredentialPickerConfig).setPhoneNumberIdentifierSupported(true).build();
                    PendingIntent mIntent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);
                    try {
                        // The picker's result comes back to onActivityResult; a
                        // SendIntentException is printed and the flow stops there.
                        startIntentSenderForResult(mIntent.getIntentSender(), 1011, null, 0, 0, 0);


                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * The three GoogleApiClient callbacks only log under the tag "Main Menu"; none retries or
     * changes state.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("Main Menu", "GoogleApiClient failed to connect: " + connectionResult);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d("Main Menu", "GoogleApiClient is suspended with cause code: " + i);
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d("Main Menu", "GoogleApiClient connected");

    }

    /**
     * Menu handler for the template-2 NavigationView and the template-3 fan, whose menus come from
     * the same resource and so share these ids. Each item acts only while drawerOpen is true. Home
     * checks servicesFragment.isActive; the other items check tabSelection, which this class
     * changes only through template-1 tab clicks, so here they find their tab unselected and open
     * the page.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        backArrowShown = false;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);

        if (id == R.id.action_home) {
            if (drawerOpen) {
                navItemPending = false;
                Toast.makeText(this, "Home", Toast.LENGTH_SHORT).show();
                // servicesFragment is null until a home fragment exists or is restored, so it is
                // checked before isActive; an active home page only closes the drawer.
                if (servicesFragment != null && servicesFragment.isActive) {
                    drawerLayout.closeDrawer(GravityCompat.START, true);
                } else {
                    headTextTemplate2.setText(ApiHelper.barTitle);

                    if (fragmentManager.findFragmentByTag("Services") == null) {

                        servicesFragment = new ServicesFragment();
                        fragmentTransaction.replace(R.id.uiContainer, servicesFragment, "Services");
                        fragmentTransaction.addToBackStack("Services");
                        fragmentTransaction.commit();

                    } else {

                        AppUtils.navigateTo(fragmentManager, "Services", -1, 0, false);

                    }
                    updateTitle(ApiHelper.barTitle);
                }
            }
        } else if (id == R.id.action_profile) {
            if (drawerOpen) {
                backArrowShown = true;

                if (fragmentManager.findFragmentByTag("Profile") == null) {

                    fragmentTransaction.replace(R.id.uiContainer, new ProfileFragment(), "Profile");
                    fragmentTransaction.addToBackStack("Profile");
                    fragmentTransaction.commit();

                } else {

                    AppUtils.navigateTo(fragmentManager, "Profile", -1, 0, false);

                }
                updateTitle("Profile");
            }
        } else if (id == R.id.action_wallet) {
            if (drawerOpen) {
                navItemPending = true;
                Toast.makeText(this, "Wallet", Toast.LENGTH_SHORT).show();
                if (isTabSelected(1)) {
                    drawerLayout.closeDrawer(GravityCompat.END, true);
                } else {
                    headTextTemplate2.setText(R.string.Wallet);

                    if (fragmentManager.findFragmentByTag("Wallet") == null) {

                        fragmentTransaction.replace(R.id.uiContainer, new WalletFragment(), "Wallet");
                        fragmentTransaction.addToBackStack("Wallet");
                        fragmentTransaction.commit();

                    } else {

                        AppUtils.navigateTo(fragmentManager, "Wallet", -1, 0, false);

                    }
                    updateTitle("Wallet");
                }
            }
        } else if (id == R.id.action_history) {
            // History only starts HistoryActivity and resets the bar title; it changes no fragment
            // and does not call updateTitle.
            if (drawerOpen) {
                navItemPending = true;
                Toast.makeText(this, "History", Toast.LENGTH_SHORT).show();
                if (isTabSelected(2)) {
                    drawerLayout.closeDrawer(GravityCompat.END, true);
                } else {
                    headTextTemplate2.setText(ApiHelper.barTitle);
                    Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
                    startActivity(intent);
                }
            }
        } else if (id == R.id.action_change_pass) {
            if (drawerOpen) {
                navItemPending = true;
                Toast.makeText(this, "Password", Toast.LENGTH_SHORT).show();
                if (isTabSelected(3)) {
                    drawerLayout.closeDrawer(GravityCompat.END, true);
                } else {
                    headTextTemplate2.setText(R.string.Change_Password);

                    if (fragmentManager.findFragmentByTag("Password") == null) {

                        fragmentTransaction.replace(R.id.uiContainer, new PasswordFragment(), "Password");
                        fragmentTransaction.addToBackStack("Password");
                        fragmentTransaction.commit();

                    } else {

                        AppUtils.navigateTo(fragmentManager, "Password", -1, 0, false);

                    }
                    updateTitle("Change Password");
                }
            }
        } else if (id == R.id.action_help) {
            if (drawerOpen) {
                navItemPending = true;
                Toast.makeText(this, "Help", Toast.LENGTH_SHORT).show();
                if (isTabSelected(4)) {
                    drawerLayout.closeDrawer(GravityCompat.END, true);
                } else {
                    headTextTemplate2.setText(R.string.help_and_support);

                    if (fragmentManager.findFragmentByTag("Help") == null) {

                        fragmentTransaction.replace(R.id.uiContainer, new ContactsSaveFragment(), "Help");
                        fragmentTransaction.addToBackStack("Help");
                        fragmentTransaction.commit();

                    } else {

                        AppUtils.navigateTo(fragmentManager, "Help", -1, 0, false);

                    }
                    updateTitle("Help & Support");
                }
            }
        } else if (id == R.id.action_about_us) {
            if (drawerOpen) {
                navItemPending = true;
                Toast.makeText(this, "About", Toast.LENGTH_SHORT).show();
                if (isTabSelected(5)) {
                    drawerLayout.closeDrawer(GravityCompat.END, true);
                } else {
                    headTextTemplate2.setText(R.string.about);

                    if (fragmentManager.findFragmentByTag("About") == null) {

                        fragmentTransaction.replace(R.id.uiContainer, new AboutFragment(), "About");
                        fragmentTransaction.addToBackStack("About");
                        fragmentTransaction.commit();

                    } else {

                        AppUtils.navigateTo(fragmentManager, "About", -1, 0, false);

                    }
                    updateTitle("About Us");
                }
            }
        } else if (id == R.id.action_logout) {
            if (drawerOpen) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Logout!!").setMessage("Are you sure you want to exit.");

                builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        logout();
                        SharedPreferences settings = getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE);
                        settings.edit().remove("id").apply();

                    }
                });

                builder.create().show();
            }
        }
        // Closes the start drawer after any item, including Logout while its dialog shows; on
        // template 3 the fan is closed by its own click handler.
        drawerLayout.closeDrawer(GravityCompat.START, true);
        return true;
    }

    /**
     * Checkout calls this after a successful payment with its result string; the branch taken
     * depends on currentTitle.
     */
    @Override
    public void onPaymentSuccess(String result) {

        if (currentTitle.equalsIgnoreCase("Wallet")) {
            Double.parseDouble(balanceText);
        } else if (currentTitle.equalsIgnoreCase("Service")) {
        }
    }

    // Razor Pay Integration

    public void startPayment(String orderId, String total) {
        // Opens Checkout only when online, otherwise shows the offline toast. The order id and
        // amount string are passed through unchanged, so the caller must supply the amount in the
        // form Checkout expects; the currency is fixed at INR.
        if (ApiHelper.isOnline(MainActivity.this)) {
            // Because open receives this activity, Checkout reports results through the
            // PaymentResultListener methods it implements.
            Checkout checkout = new Checkout();

            checkout.setImage(R.mipmap.ic_launcher);

            try {
                JSONObject options = new JSONObject();
                options.put("name", "Razorpay Corp");
                options.put("description", "Demoing Charges");
                options.put("order_id", orderId);
                options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
                options.put("currency", "INR");
                options.put("amount", total);

                JSONObject preFill = new JSONObject();
                preFill.put("email", "test@razorpay.com");
                preFill.put("contact", "9876543210");

                options.put("prefill", preFill);
                // Any exception from building the options or opening Checkout is caught here and
                // produces no message.
                checkout.open(MainActivity.this, options);
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the failure response text from Checkout as a short toast; the error code is not used.
     */
    @Override
    public void onPaymentError(int code, String response) {
        Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
    }
}
