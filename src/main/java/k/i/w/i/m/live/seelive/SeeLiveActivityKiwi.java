package k.i.w.i.m.live.seelive;

import com.app.core.R;

import k.i.w.i.m.assemble.activity.TitleOnlyActivity;

/**
 * 观看直播的页面
 */
public abstract class SeeLiveActivityKiwi extends TitleOnlyActivity {

    public SeeLiveActivityKiwi() {
        super(R.string.title_see_live);
    }

    /**
     * 离开直播间：关闭页面
     */
    public void closeLive() {
        finish();
    }
}
