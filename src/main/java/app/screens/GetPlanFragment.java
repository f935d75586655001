package app.screens;

/** The "Full Talktime" tab of BrowsePlanActivity: the plans of type Full Talktime. */
public class GetPlanFragment extends BrowsePlanFragment {

    public GetPlanFragment() {
        planType = "Full Talktime";
    }
}
