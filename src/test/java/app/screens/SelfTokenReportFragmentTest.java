package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SelfTokenReportFragmentTest extends DistributorTest {

    @Test
    public void ownTokenPurchasesListed() throws Exception {
        String bought = buyPanTokens("201", "3");
        SelfTokenReportFragment screen = show(new SelfTokenReportFragment());
        waitFor(() -> !screen.progressDialog.isShowing());
        assertEquals("( Record's : 2 )", screen.recordCountView.getText().toString());
        String shown = rows(screen.recyclerView);
        assertTrue(shown, shown.contains("Token : 20") && shown.contains("PN0901") && !shown.contains("PN1001")
                && shown.contains("Token : 3") && shown.contains(bought.substring(bought.indexOf("PN"))));
    }
}
