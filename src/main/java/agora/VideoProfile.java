package agora;

/**
 * rtc.VideoProfile 的另一个名字
 */
public class VideoProfile extends rtc.VideoProfile {
}
