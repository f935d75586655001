/*
 * Shows recharge plans for one operator and circle as six swipeable tabs. onCreate reads the
 * operator name, operator code and circle code from the intent and copies the two codes into
 * static ApiHelper fields. The plan fragments are created without arguments. PlanPagerAdapter
 * keeps the fragments and their titles in two parallel lists, and TabLayout takes its tab labels
 * from getPageTitle.
 */
package com.dralatro.operamoney.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import app.screens.RoamingPlanFragment;
import app.screens.SpecialRechargePlanFragment;
import app.screens.TopupPlanFragment;
import app.screens.BrowsePlanFragment;
import app.screens.DataPlanFragment;
import app.screens.FullTalktimePlanFragment;
import app.pager.FadePageTransformer;
import app.operamoney.auth.ApiHelper;

import com.google.android.material.tabs.TabLayout;
import com.dralatro.operamoney.R;

import java.util.ArrayList;
import java.util.List;

public class BrowsePlanActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public TextView titleView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public FadePageTransformer pageTransformer;
    public PlanPagerAdapter planAdapter;
    public String operatorName = "", operatorCode = "", circleCode = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_plan);
        getSupportActionBar().hide();

        Bundle bundle = getIntent().getExtras();
        // Without extras the three fields keep their empty-string defaults, so the title is blank
        // and ApiHelper's codes are left as they were.
        if (bundle != null){
            operatorName = bundle.getString("operator_name");
            operatorCode = bundle.getString("operator_code");
            circleCode = bundle.getString("circle_code");

            ApiHelper.operatorCode = operatorCode;
            ApiHelper.circleCode = circleCode;
        }

        //init
        titleView = findViewById(R.id.txt_title);
        backButton = findViewById(R.id.img_back);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);

        pageTransformer = new FadePageTransformer();
        // Passing true draws pages in reverse order, which the fade transformer relies on when
        // pages overlap.
        viewPager.setPageTransformer(true, pageTransformer);

        // All six pages are added before setAdapter, so the pager and the tabs see the full count
        // from the start.
        planAdapter = new PlanPagerAdapter(getSupportFragmentManager());
        planAdapter.addPage(new BrowsePlanFragment(), "Popular");
        planAdapter.addPage(new SpecialRechargePlanFragment(), "Special Recharge");
        planAdapter.addPage(new TopupPlanFragment(), "Topup");
        planAdapter.addPage(new DataPlanFragment(), "2G/3G/4G Data");
        planAdapter.addPage(new FullTalktimePlanFragment(), "Full Talktime");
        planAdapter.addPage(new RoamingPlanFragment(), "Roaming");
        viewPager.setAdapter(planAdapter);

        //tablayout
        tabLayout.setupWithViewPager(viewPager);

        //Events
        titleView.setText(operatorName);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * The two lists must grow together through addPage, so index i in both describes page i.
     * getItem and getPageTitle use the position straight as that index.
     */
    public class PlanPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> pageTitles = new ArrayList<>();

        /**
         * Uses the FragmentManager of the host activity, which owns the page fragments.
         */
        public PlanPagerAdapter(androidx.fragment.app.FragmentManager manager) {
            super(manager);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            pageTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same pre-built instance each time. FragmentPagerAdapter calls this only
            // when it has no fragment yet for the position.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }
}
