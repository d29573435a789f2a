/*
 * A title-only page for a user's posts, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 用户动态
 */
public class UserDynamicActivity extends TitleOnlyActivity {

    public UserDynamicActivity() {
        super(R.string.title_user_dynamic);
    }
}
