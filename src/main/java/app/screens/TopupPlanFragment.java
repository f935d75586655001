package app.screens;

/** The "Topup" tab of BrowsePlanActivity: the plans of type Topup. */
public class TopupPlanFragment extends BrowsePlanFragment {

    public TopupPlanFragment() {
        planType = "Topup";
    }
}
