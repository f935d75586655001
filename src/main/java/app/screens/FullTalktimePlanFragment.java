package app.screens;

/** The "Full Talktime" tab of BrowsePlanActivity: the plans of type Full Talktime. */
public class FullTalktimePlanFragment extends BrowsePlanFragment {

    public FullTalktimePlanFragment() {
        planType = "Full Talktime";
    }
}
