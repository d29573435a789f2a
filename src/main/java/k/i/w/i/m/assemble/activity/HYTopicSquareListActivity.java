/*
 * Screen that only passes the topic square title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 话题广场
 */
public class HYTopicSquareListActivity extends TitleOnlyActivity {

    public HYTopicSquareListActivity() {
        super(R.string.title_topic_square);
    }
}
