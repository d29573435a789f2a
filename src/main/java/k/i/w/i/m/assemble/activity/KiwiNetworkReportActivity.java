/*
 * A title-only network check page, with a back button that closes it.
 */
package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.assemble.R;

/**
 * 网络检测
 */
public class KiwiNetworkReportActivity extends TitleOnlyActivity {

    public KiwiNetworkReportActivity() {
        super(R.string.title_network_report);
    }
}
