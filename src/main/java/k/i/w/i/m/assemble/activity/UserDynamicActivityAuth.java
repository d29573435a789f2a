/*
 * A title-only page for a user's posts, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 用户动态
 */
public class UserDynamicActivityAuth extends TitleOnlyActivity {

    public UserDynamicActivityAuth() {
        super(R.string.title_user_dynamic);
    }
}
