/*
 * Wraps one anchor PK status code. The constants name the six values 0 to 5, but the constructor
 * stores any int without checking it against them.
 */
package pk;

/**
 * 主播的 PK 状态：无、邀请中、被邀请、已匹配（连上对方）、对战中、结算（惩罚时间）
 */
public class PkState {
    public static final int NONE = 0;
    public static final int INVITING = 1;
    public static final int INVITED = 2;
    public static final int MATCHED = 3;
    public static final int FIGHTING = 4;
    public static final int SETTLING = 5;

    private final int status;

    public PkState(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
