/*
 * Holds the role and the audio and video choices for one participant.
 */
package rtc;

/**
 * 角色设置：role 1 主播、2 观众；muted 为进频道时本地音频静音；videoEnabled 为主播是否开视频
 */
public class RoleConfig {
    public int role;
    public boolean muted;
    public boolean videoEnabled;
}
