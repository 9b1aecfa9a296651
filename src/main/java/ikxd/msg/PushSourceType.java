/*
 * Lists the kinds of push source. Each constant holds a fixed integer from 0 to 8, and fromValue
 * maps such an integer back to its constant.
 */
package ikxd.msg;

/**
 * 推送来源, as the push server numbers it.
 */
public enum PushSourceType {
    kPushSourceUnknown(0),
    kPushSourceGameInvite(1),
    kPushSourceChannel(2),
    kPushSourceChannelInvite(3),
    kPushSourceOnmicro(4),
    kPushSourcePlatformFriendChannelSitdown(5),
    kPushSourceChannelOtherSitdownFollow(6),
    kPushSourceChannelOtherSitdownFriend(7),
    kPushSourceChannelDIYPush(8);

    private final int value;

    PushSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A linear scan over values(). Any number without a match, such as 9 or -1, falls back to
     * kPushSourceUnknown instead of null.
     */
    public static PushSourceType fromValue(int value) {
        for (PushSourceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return kPushSourceUnknown;
    }
}
