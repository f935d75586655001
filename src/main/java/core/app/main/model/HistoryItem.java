package core.app.main.model;

/** One tile of the report grid in HistoryActivity: the report's title as the design API names it. */
public class HistoryItem {
    public String title;
}
