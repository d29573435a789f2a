/*
 * A title-only page for editing profile info, with a back button that closes it.
 */
package k.i.w.i.m.assemble.auth;

import k.i.w.i.m.assemble.R;
import k.i.w.i.m.assemble.activity.TitleOnlyActivity;

/**
 * 编辑资料
 */
public class FOXEditInfoActivityAuth extends TitleOnlyActivity {

    public FOXEditInfoActivityAuth() {
        super(R.string.title_edit_info);
    }
}
