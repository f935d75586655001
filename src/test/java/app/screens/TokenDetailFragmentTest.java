package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TokenDetailFragmentTest extends DistributorTest {

    @Test
    public void tokensListedPerMember() throws Exception {
        String bought = buyPanTokens("101", "5");
        TokenDetailFragment screen = show(new TokenDetailFragment());
        waitFor(() -> screen.memberIds != null && screen.members.size() == 3);
        assertEquals("( Record's : 3 )", screen.recordCountText.getText().toString());
        String all = rows(screen.recyclerView);
        assertTrue(all, all.contains("Token : 5") && all.contains(bought.substring(bought.indexOf("PN"))));

        screen.memberSpinner.setSelection(2);
        waitFor(() -> screen.members.size() == 1);
        String shown = rows(screen.recyclerView);
        assertTrue(shown, shown.contains("Sita Devi (102)") && shown.contains("PN1002"));
    }
}
