package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeactiveMemberFragmentTest extends DistributorTest {

    @Test
    public void deactivatedMembersListed() throws Exception {
        DeactiveMemberFragment screen = show(new DeactiveMemberFragment());
        waitFor(() -> !screen.progressDialog.isShowing());
        assertEquals("( Record's : 1 )", screen.recordCountText.getText().toString());
        String shown = rows(screen.recyclerView);
        assertTrue(shown, shown.contains("Sita Devi (102)") && shown.contains("Deactive") && !shown.contains("Ravi"));
        assertNotInUrls("distibutordeactivemember", "3456");
    }
}
