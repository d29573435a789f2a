package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 修改家族信息
 */
public class KiwiFamilyUpdateActivity extends TitleOnlyActivity {

    public KiwiFamilyUpdateActivity() {
        super(R.string.title_family_update);
    }
}
