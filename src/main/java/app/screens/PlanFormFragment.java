package app.screens;

/** The "Roaming" tab of BrowsePlanActivity: the plans of type Roaming. */
public class PlanFormFragment extends BrowsePlanFragment {

    public PlanFormFragment() {
        planType = "Roaming";
    }
}
