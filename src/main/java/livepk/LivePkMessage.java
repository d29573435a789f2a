/*
 * Plain int constants 0 to 3, compared against the status value.
 */
package livepk;

/**
 * 观众端 PK 消息的类型（实时消息 live_pk 的 status）：空闲、对战中、惩罚时间、结束
 */
public class LivePkMessage {
    public static final int PK_IDLE = 0;
    public static final int PK_FIGHT = 1;
    public static final int PK_PUNISH = 2;
    public static final int PK_END = 3;
}
