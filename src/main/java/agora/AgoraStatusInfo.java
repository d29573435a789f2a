/*
 * Extra data sent with a flagged engine event.
 */
package agora;

/**
 * 引擎事件带的附加数据
 */
public class AgoraStatusInfo {
    public Object data;
    public boolean flag;

    public AgoraStatusInfo(Object data, boolean flag) {
        this.data = data;
        this.flag = flag;
    }
}
