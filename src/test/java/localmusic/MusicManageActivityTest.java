/*
 * Checks MusicManageActivity against a ContentProvider registered under the MediaStore authority,
 * so its query gets two fixed songs. The first test grants the audio permission, lays out the list
 * and checks the duration text and the empty-title fallback. It then selects the first song and
 * checks that confirming returns its path. The second test checks formatDuration directly.
 */
package localmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import k.i.w.i.m.music_manage.R;
import k.i.w.i.m.music_manage.activity.MusicManageActivity;

/** Selecting local music from the device's media store, and the duration text it shows. */
@RunWith(RobolectricTestRunner.class)
public class MusicManageActivityTest {

    /** The device's media store with two songs. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The rows fit a three-column projection in the order title, path, duration in
            // milliseconds. MatrixCursor.addRow rejects a row whose length differs from the column
            // count.
            MatrixCursor cursor = new MatrixCursor(projection);
            // 269000 ms is 269 s, which is 4 min 29 s and shows as "04:29".
            cursor.addRow(new Object[]{"晴天", "/sdcard/Music/qingtian.mp3", 269000L});
            // The empty title is shown as "未知 ".
            cursor.addRow(new Object[]{"", "/sdcard/Music/unknown.mp3", 61500L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksSongsFromTheMediaStoreAndHandsBackTheirPaths() {
        // The provider and the permission must be in place before the activity is built, because
        // it queries while it starts.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        ActivityController<MusicManageActivity> controller = Robolectric.buildActivity(MusicManageActivity.class).setup();
        MusicManageActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Exact specs of 1080×1920 give both rows room, so both are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        assertEquals("04:29", ((TextView) list.getChildAt(0).findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("未知 ", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // Selecting one row makes the confirm button read 确定(1). Confirming sets RESULT_OK and
        // returns only the selected path under EXTRA_PATHS.
        list.getChildAt(0).performClick();
        TextView confirm = screen.findViewById(R.id.tv_confirm);
        assertEquals("确定(1)", confirm.getText().toString());
        confirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("[/sdcard/Music/qingtian.mp3]", shadowOf(screen).getResultIntent()
                .getStringArrayListExtra(MusicManageActivity.EXTRA_PATHS).toString());
    }

    @Test
    public void durationsReadAsMinutesHoursAndDays() {
        // formatDuration takes seconds: 59 → 00:59; 3725 = 1 h 2 min 5 s → 01:02:05; 90061 = 86400
        // + 3661 → 1 day 1 h 1 min 1 s.
        assertEquals("00:59", LocalMusicAdapter.formatDuration(59));
        assertEquals("01:02:05", LocalMusicAdapter.formatDuration(3725));
        assertEquals("01天01:01:01", LocalMusicAdapter.formatDuration(90061));
    }
}
