package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RetailerFundRequestFragmentTest extends DistributorTest {

    @Test
    public void retailerFundRequestsListed() throws Exception {
        RetailerFundRequestFragment screen = show(new RetailerFundRequestFragment());
        waitFor(() -> screen.memberIds != null && screen.requests.size() == 1);
        assertEquals("( Record's : 1 )", screen.recordCountView.getText().toString());
        String shown = rows(screen.recyclerView);
        assertTrue(shown, shown.contains("Ravi Kumar (101)") && shown.contains("FR601") && !shown.contains("FR501"));

        screen.memberSpinner.setSelection(2);
        waitFor(() -> !screen.loadingDialog.isShowing() && screen.selectedMemberId.equals("102")
                && screen.errorView.getVisibility() == android.view.View.VISIBLE);
        assertTrue(screen.requests.isEmpty());
    }
}
