/*
 * Tests screens the router opens, with no backend running, so only what each screen builds from
 * its own data is checked. The report screen reads a UserForm handed over by key through
 * RuntimeData's temp data and shows that user's id in its content line. A title-only screen must
 * show its title and close from the back arrow.
 */
package k.i.w.i.m.assemble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import k.i.w.i.m.assemble.R;

/** Screens the router opens: their title, the back arrow, and a data object handed on as the router does. */
@RunWith(RobolectricTestRunner.class)
public class RoutedScreensTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void reportScreenShowsTheReportedUserItWasHanded() {
        UserForm form = new UserForm();
        // The id 42 must appear after the report label in txt_content, so the screen reads the
        // form's userid field.
        form.userid = 42;
        RuntimeData.getInstance().getTempData().put("report", form);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KiwiReportActivity.class)
                .putExtra(CoreActivity.EXTRA_DATA_KEY, "report");
        Activity activity = Robolectric.buildActivity(KiwiReportActivity.class, intent).setup().get();
        assertEquals("举报", text(activity, R.id.txt_top_center));
        assertEquals("举报用户ID：42", text(activity, R.id.txt_content));
    }

    @Test
    public void titleOnlyScreenShowsItsTitleAndTheBackArrowClosesIt() {
        Activity activity = Robolectric.buildActivity(HYNobleSettingActivity.class).setup().get();
        assertEquals("贵族设置", text(activity, R.id.txt_top_center));
        activity.findViewById(R.id.view_top_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
