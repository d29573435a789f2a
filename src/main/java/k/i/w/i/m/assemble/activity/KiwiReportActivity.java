/*
 * Title-only report page that shows the reported user's id, formatted through report_user_id,
 * under the title bar.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.model.form.UserForm;

import k.i.w.i.m.assemble.R;

/**
 * 举报：显示被举报用户的 ID
 */
public class KiwiReportActivity extends TitleOnlyActivity {

    public KiwiReportActivity() {
        super(R.string.title_report);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The page parameter must be a UserForm; its userid fills the format argument of the
        // string.
        setContent(getString(R.string.report_user_id, ((UserForm) getParam()).userid));
    }
}
