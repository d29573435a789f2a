/*
 * Tests that the medal screen, opened with a UserForm handed over by key as openMedals does, loads
 * the medals of user 5 from the seeded backend. The form goes into RuntimeData's temp data under
 * "medals", and the intent carries only that key. The screen must list both seeded medals in seed
 * order and show its fixed title.
 */
package k.i.w.i.m.assemble.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SeededBackend;
import backend.TestBackend;

import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Medals: the screen opened for a user (UserForm, as openMedals passes it) shows that user's medals. */
@RunWith(RobolectricTestRunner.class)
public class KiwiMedalTabActivityTest {

    private SeededBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend("{'users': [{'id': 5, 'medals': [{'name': '人气之星'}, {'name': '守护者'}]}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheMedalsOfTheUserInTheForm() {
        UserForm form = new UserForm();
        form.setUserid(5);
        RuntimeData.getInstance().getTempData().put("medals", form);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KiwiMedalTabActivity.class)
                .putExtra(CoreActivity.EXTRA_DATA_KEY, "medals");
        KiwiMedalTabActivity activity = Robolectric.buildActivity(KiwiMedalTabActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(com.app.core.R.id.recyclerview);
        // Waits for both medals, then measures and lays out the list so row views exist. Row 1
        // showing the second seeded medal shows that the seed order is kept.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("守护者", ((TextView) list.getChildAt(1).findViewById(com.app.core.R.id.tv_name)).getText().toString());
        assertEquals("我的勋章", ((TextView) activity.findViewById(com.app.core.R.id.txt_top_center)).getText().toString());
    }
}
