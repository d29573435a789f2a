/*
 * A title-only permission settings page, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 权限设置
 */
public class KiwiPermissionSettingActivity extends TitleOnlyActivity {

    public KiwiPermissionSettingActivity() {
        super(R.string.title_permission_setting);
    }
}
