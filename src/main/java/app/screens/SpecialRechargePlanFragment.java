package app.screens;

/** The "Special Recharge" tab of BrowsePlanActivity: the plans of type Special Recharge. */
public class SpecialRechargePlanFragment extends BrowsePlanFragment {

    public SpecialRechargePlanFragment() {
        planType = "Special Recharge";
    }
}
