package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.operamoney.auth.ApiHelper;

public class MyMemberFragmentTest extends DistributorTest {

    @Test
    public void membersListedAndFilteredBySpinner() throws Exception {
        MyMemberFragment screen = show(new MyMemberFragment());
        waitFor(() -> screen.memberValue != null && screen.members.size() == 2);
        assertEquals("( Record's : 2 )", screen.recordText.getText().toString());
        String shown = rows(screen.recyclerView);
        assertTrue(shown, shown.contains("Ravi Kumar (101)") && shown.contains("Sita Devi (102)") && shown.contains("Deactive"));

        screen.memberSpinner.setSelection(2);
        waitFor(() -> screen.members.size() == 1);
        assertEquals("102", screen.members.get(0).memberId);
        assertTrue(rows(screen.recyclerView).contains("Sita Devi (102)"));
    }

    @Test
    public void wrongTpassShowsTheErrorToast() throws Exception {
        ApiHelper.tpass = "0000";
        MyMemberFragment screen = show(new MyMemberFragment());
        waitFor(() -> ShadowToast.showedToast("**Get_Distributer_My_Member_List**"));
        assertFalse(screen.progressDialog.isShowing());
        assertTrue(screen.members.isEmpty());
    }
}
