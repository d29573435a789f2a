/*
 * Mutable holder for one gift animation's parameters, filled by chained setters. Only some fields
 * can be read back: sender name and avatar, gift name, num, image and SVGA URLs, and receiver
 * name. The rest are stored but never read inside this class.
 */
package gift;

/**
 * 一次礼物动画的参数：谁送给谁、什么礼物、几个、图片和特效地址
 */
public class GiftParamsBuilder {

    /**
     * Every field keeps its Java default until its setter runs: null for strings, 0 for ints,
     * false for custom.
     */
    private String senderName;
    private String senderAvatar;
    /**
     * senderId and receiverId have setters but no getters.
     */
    private int senderId;
    private int receiverId;
    private String giftName;
    private int num;
    private String imageUrl;
    private String svgaUrl;
    private String content;
    private boolean custom;
    private String highlight;
    private String receiverName;
    private String from;
    private String bannerSvgaUrl;
    /**
     * count is stored apart from num, and neither setter touches the other.
     */
    private int count;

    /**
     * Each setter returns this, so one chain fills the builder: new
     * GiftParamsBuilder().setGiftName(name).setNum(3).setImageUrl(url).
     */
    public GiftParamsBuilder setSenderName(String senderName) {
        this.senderName = senderName;
        return this;
    }

    public GiftParamsBuilder setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
        return this;
    }

    public GiftParamsBuilder setSenderId(int senderId) {
        this.senderId = senderId;
        return this;
    }

    public GiftParamsBuilder setReceiverId(int receiverId) {
        this.receiverId = receiverId;
        return this;
    }

    public GiftParamsBuilder setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public GiftParamsBuilder setNum(int num) {
        this.num = num;
        return this;
    }

    public GiftParamsBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public GiftParamsBuilder setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
        return this;
    }

    public GiftParamsBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public GiftParamsBuilder setCustom(boolean custom) {
        this.custom = custom;
        return this;
    }

    public GiftParamsBuilder setHighlight(String highlight) {
        this.highlight = highlight;
        return this;
    }

    public GiftParamsBuilder setReceiverName(String receiverName) {
        this.receiverName = receiverName;
        return this;
    }

    public GiftParamsBuilder setFrom(String from) {
        this.from = from;
        return this;
    }

    public GiftParamsBuilder setBannerSvgaUrl(String bannerSvgaUrl) {
        this.bannerSvgaUrl = bannerSvgaUrl;
        return this;
    }

    public GiftParamsBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getNum() {
        return num;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public String getReceiverName() {
        return receiverName;
    }
}
