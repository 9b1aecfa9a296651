/*
 * Picks a local bucket for a name from a percent number that is drawn once and saved in settings.
 * getTest splits the key, asks getNumber for the saved or newly drawn number, and walks the
 * buckets until the running sum passes it.
 */
package com.yy.appbase.localprecent;

import com.yy.base.utils.SettingFlags;

import java.util.Random;

/**
 * 本地分桶：key 形如 "name|a_20|b_80"，每个安装每个 name 抽一次 [0,100) 的数并保存，
 * 按累计百分比落到对应的桶。
 */
public class LocalPercent {
    private static final String SETTING_PREFIX = "local_percent_";

    public static Result getTest(String key) {
        // The pipe is a regex metacharacter, so it is escaped. parts[0] is the name; every later
        // part is one bucket.
        String[] parts = key.split("\\|");
        // The number is saved per name, not per key, so two keys with the same name and different
        // buckets share it.
        int number = getNumber(parts[0]);
        int sum = 0;
        String desc = "";
        for (int i = 1; i < parts.length; i++) {
            String[] bucket = parts[i].split("_");
            desc = bucket[0];
            sum += Integer.parseInt(bucket[1]);
            // Example: "name|a_20|b_80" with number 35 gives sums 20, then 100, and stops at b. If
            // the percents total less than 100 and the number is above them, the loop ends and the
            // last bucket is returned.
            if (number < sum) {
                break;
            }
        }
        // With no bucket parts, desc stays empty. A part without "_" or without an integer after
        // it throws.
        return new Result(desc);
    }

    private static synchronized int getNumber(String name) {
        String key = SETTING_PREFIX + name;
        int number = SettingFlags.getInt(key, -1);
        // -1 marks a name that has never been drawn. The new number is saved, so the same install
        // keeps its bucket on later runs.
        if (number < 0) {
            number = new Random().nextInt(100);
            SettingFlags.putInt(key, number);
        }
        return number;
    }

    public static class Result {
        private final String mDesc;

        Result(String desc) {
            mDesc = desc;
        }

        /**
         * The bucket's letter.
         */
        public String getDesc() {
            return mDesc;
        }
    }
}
