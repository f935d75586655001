package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DistributorFundRequestFragmentTest extends DistributorTest {

    @Test
    public void ownFundRequestsListed() throws Exception {
        DistributorFundRequestFragment screen = show(new DistributorFundRequestFragment());
        waitFor(() -> !screen.loaderDialog.isShowing());
        assertEquals("( Record's : 2 )", screen.emptyText.getText().toString());
        String shown = rows(screen.recyclerView);
        assertTrue(shown, shown.indexOf("FR502") < shown.indexOf("FR501") && shown.contains("₹ 5000 - Pending") && !shown.contains("FR601"));
    }
}
