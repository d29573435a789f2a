/*
 * Screen that only passes the topic details title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 话题详情
 */
public class HYTopicSquareDetailsActivity extends TitleOnlyActivity {

    public HYTopicSquareDetailsActivity() {
        super(R.string.title_topic_details);
    }
}
