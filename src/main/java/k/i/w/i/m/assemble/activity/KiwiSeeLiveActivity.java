package k.i.w.i.m.assemble.activity;

import k.i.w.i.m.live.seelive.SeeLiveActivityKiwi;

/**
 * 观看直播
 */
public class KiwiSeeLiveActivity extends SeeLiveActivityKiwi {
}
