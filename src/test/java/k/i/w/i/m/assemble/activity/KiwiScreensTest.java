/*
 * Tests five screens against a BackendServer started from a seed file written per test. The seed
 * holds users 20001 (two album photos), 20002 and 20003, plus room 71 of user 20001 with status 1
 * and room 72 of user 20002 with status 2. seededBackend points the static AppSettings.urls at the
 * new server, and stopBackend restores the saved value before stopping the server, so no later
 * test inherits it. Screens that show the current user get that user through BaseRuntimeData
 * before they are built. The result screen gets its data by key through RuntimeData's temp data.
 */
package k.i.w.i.m.assemble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.CoreActivity;
import com.app.core.R;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.User;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import backend.BackendServer;
import backend.TestBackend;
import settings.AppSettings;

/** Login, live-room search, album, my certifications and the real-person result screens. */
@RunWith(RobolectricTestRunner.class)
public class KiwiScreensTest {

    private BackendServer server;
    private String urls;

    @Before
    public void seededBackend() throws IOException {
        // The seed goes into a temp file because BackendServer.start takes a path.
        Path seed = Files.createTempFile("seed", ".json");
        Files.write(seed, ("{\"users\": [{\"id\": 20001, \"nickname\": \"小狐狸\", \"albums\": [\"photos/1.jpg\", \"photos/2.jpg\"]},"
                + " {\"id\": 20002, \"nickname\": \"大狐狸\"}, {\"id\": 20003, \"nickname\": \"猫\"}],"
                + " \"rooms\": [{\"id\": 71, \"user_id\": 20001, \"status\": 1}, {\"id\": 72, \"user_id\": 20002, \"status\": 2}]}")
                .getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start(0, seed.toString());
        // The previous value is kept so that stopBackend can put it back.
        urls = AppSettings.urls;
        AppSettings.urls = server.getUrl();
    }

    @After
    public void stopBackend() {
        AppSettings.urls = urls;
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginPageOpensPhoneLogin() {
        KiwiLoginActivity activity = Robolectric.setupActivity(KiwiLoginActivity.class);
        activity.findViewById(R.id.tv_phone_login).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("k.i.w.i.m.assemble.activity.InputPhoneLoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void liveRoomSearchListsTheMatchingLiveRoomsAndOpensOne() {
        KiwiLiveRoomSearchActivity activity = Robolectric.setupActivity(KiwiLiveRoomSearchActivity.class);
        ((EditText) activity.findViewById(R.id.et_search)).setText("狐狸");
        activity.findViewById(R.id.tv_search).performClick();
        ListView list = activity.findViewById(R.id.lv_result);
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("小狐狸（ID：20001）", list.getAdapter().getItem(0));
        // Clicking row 0 starts the watch screen. Building that screen from the router's intent
        // must make it request room 71.
        list.performItemClick(null, 0, 0);
        Intent watch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(KiwiSeeLiveActivity.class, watch).setup();
        TestBackend.await(() -> !server.posted("LiveRoomApi/getRoomByIdAndCode").isEmpty());
        assertEquals(71, server.posted("LiveRoomApi/getRoomByIdAndCode").get(0).get("roomId").getAsInt());
    }

    @Test
    public void albumShowsTheUsersPhotosAndBackReturnsOk() {
        // User 20001 has two album paths in the seed, and the grid returns them as plain paths in
        // seed order.
        BaseRuntimeData.getInstance().setUser(new Gson().fromJson("{\"id\": 20001}", User.class));
        KiwiMyAlbumActivity activity = Robolectric.setupActivity(KiwiMyAlbumActivity.class);
        GridView grid = activity.findViewById(R.id.gv_album);
        TestBackend.await(() -> grid.getAdapter().getCount() == 2);
        assertEquals("photos/2.jpg", grid.getAdapter().getItem(1));

        activity.findViewById(R.id.view_top_left).performClick();
        // The back arrow must set RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myAuthShowsTheUsersStates() {
        // Status 1 shows as certified. Real-name status is absent and shows the go-certify label.
        // A bound mobile is shown after its label.
        BaseRuntimeData.getInstance().setUser(new Gson().fromJson(
                "{\"id\": 20002, \"real_person_status\": 1, \"mobile\": \"13800000009\", \"is_bind_mobile\": true}", User.class));
        KiwiMyAuthActivity activity = Robolectric.setupActivity(KiwiMyAuthActivity.class);
        assertEquals("已认证", text(activity, R.id.tv_real_person_status));
        assertEquals("去认证", text(activity, R.id.tv_real_name_status));
        assertEquals("已绑定 13800000009", text(activity, R.id.tv_bind_mobile_status));
    }

    @Test
    public void certifResultShowsTheRoutersResult() {
        // Status 0 maps to the pending label, the status text is shown unchanged as the
        // description, and the title is the screen's own.
        RealPersonAuth auth = new Gson().fromJson(
                "{\"real_person_status\": 0, \"real_person_status_text\": \"认证资料已提交，请等待审核\"}", RealPersonAuth.class);
        RuntimeData.getInstance().getTempData().put("auth", auth);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KiwiLivingCertifResultActivity.class)
                .putExtra(CoreActivity.EXTRA_DATA_KEY, "auth");
        KiwiLivingCertifResultActivity activity = Robolectric.buildActivity(KiwiLivingCertifResultActivity.class, intent).setup().get();
        assertEquals("审核中", text(activity, R.id.tv_result));
        assertEquals("认证资料已提交，请等待审核", text(activity, R.id.tv_result_desc));
        assertEquals("真人认证", text(activity, R.id.txt_top_center));
    }
}
