/*
 * Hosts the live-room search widget: the layout is set after the base onCreateContent, and
 * onCreateWidget finds the widget in it, starts it with this activity, keeps a reference and
 * returns it to the base class.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import k.i.w.i.m.assemble.R;
import k.i.w.i.m.liveroomsearch.LiveRoomSearchWidget;

/**
 * 直播间搜索
 */
public class KiwiLiveRoomSearchActivity extends BaseActivity {

    public LiveRoomSearchWidget searchWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.activity_kiwi_live_room_search);
    }

    /**
     * This relies on the layout already being set; otherwise findViewById returns null.
     */
    @Override
    public CoreWidget onCreateWidget() {
        (searchWidget = (LiveRoomSearchWidget) findViewById(R.id.widget)).start(this);
        return searchWidget;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
