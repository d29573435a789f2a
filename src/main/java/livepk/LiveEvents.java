/*
 * Aliases four PkState constants so PK views can compare events directly with the state int.
 */
package livepk;

import pk.PkState;

/**
 * 主播端 PK 视图的事件：取 PK 状态的值（复位、对方加入、对方信息与倒计时、结果）
 */
public class LiveEvents {
    public static final int RESET = PkState.NONE;
    public static final int OPPONENT_JOIN = PkState.MATCHED;
    public static final int OPPONENT_INFO = PkState.FIGHTING;
    public static final int RESULT = PkState.SETTLING;
}
