package app.screens;

/** The "Roaming" tab of BrowsePlanActivity: the plans of type Roaming. */
public class RoamingPlanFragment extends BrowsePlanFragment {

    public RoamingPlanFragment() {
        planType = "Roaming";
    }
}
