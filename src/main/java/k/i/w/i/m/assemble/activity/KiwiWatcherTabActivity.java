/*
 * A title-only watcher page, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 观众
 */
public class KiwiWatcherTabActivity extends TitleOnlyActivity {

    public KiwiWatcherTabActivity() {
        super(R.string.title_watcher);
    }
}
