/*
 * Screen that only passes the common phrases title to TitleOnlyActivity.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 常用语
 */
public class FoxCommondWordsActivity extends TitleOnlyActivity {

    public FoxCommondWordsActivity() {
        super(R.string.title_common_words);
    }
}
