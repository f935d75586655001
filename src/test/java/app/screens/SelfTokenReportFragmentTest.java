package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SelfTokenReportFragmentTest extends DistributorTest {

    @Test
    public void ownTokenPurchasesListed() throws Exception {
        SelfTokenReportFragment screen = show(new SelfTokenReportFragment());
        waitFor(() -> !screen.progressDialog.isShowing());
        assertEquals("( Record's : 1 )", screen.recordCountView.getText().toString());
        String shown = rows(screen.recyclerView);
        assertTrue(shown, shown.contains("Token : 20") && shown.contains("TK0901") && !shown.contains("TK1001"));
    }
}
