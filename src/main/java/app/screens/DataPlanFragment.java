package app.screens;

/** The "2G/3G/4G Data" tab of BrowsePlanActivity: the plans of type Data. */
public class DataPlanFragment extends BrowsePlanFragment {

    public DataPlanFragment() {
        planType = "Data";
    }
}
