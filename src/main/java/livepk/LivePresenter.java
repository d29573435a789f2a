/*
 * Lets PK views read the current fight without knowing the presenter's class.
 */
package livepk;

import com.app.model.protocol.bean.LiveFight;

/**
 * PK 视图所在直播间的 presenter：当前这场 PK
 */
public interface LivePresenter {
    LiveFight getCurrentFight();
}
