package com.yy.appbase.push;

/**
 * 推送展示限制: the payload's `limit` says whether the server holds a push back.
 */
public class PushShowLimitManager {

    public enum LimitType {
        NO_LIMIT(0),
        LIMIT_SHOW(1);

        private final int value;

        LimitType(int value) {
            this.value = value;
        }

        public static LimitType fromValue(int value) {
            for (LimitType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            // Only 1 maps to LIMIT_SHOW. Any other value, including a missing 0, gives NO_LIMIT.
            return NO_LIMIT;
        }
    }
}
