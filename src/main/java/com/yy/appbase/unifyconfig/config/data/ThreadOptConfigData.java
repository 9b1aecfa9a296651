/*
 * Holds thread-optimization switches, all enabled by default except comGoogleFirebaseSwitch, plus
 * a list of library tags that are to use the app's own threads. getTagsUseOurThread returns that
 * list after removing the three Firebase tags in place whenever the Firebase switch is off, so the
 * field itself stays trimmed after the first such call.
 */
package com.yy.appbase.unifyconfig.config.data;

import com.yy.base.utils.DontProguardClass;

import java.util.ArrayList;
import java.util.List;

@DontProguardClass
public class ThreadOptConfigData {
    public boolean swtichOn = true;//总开关
    public boolean oneThreadSwitch = true;
    public boolean handlerThreadSwtich = true;//is SwitchHandlerThread
    public boolean singleThreadSwtich = true;//is SwitchSingleThread
    public boolean singleThreadScheduledSwitch = true;//is SwitchSingleThreadScheduled
    public boolean normalThreadPoolSwitch = true;
    public boolean scheduledThreadPoolSwitch = true;

    public boolean comGoogleFirebaseSwitch = false;
    /**
     * Each instance starts with its own new mutable list from getDefaultTags, so removals in one
     * instance never touch another's list.
     */
    public List<String> tagsUseOurThread = getDefaultTags();

    /**
     * Removal mutates the stored list rather than a copy, and repeated calls are harmless because
     * removing an absent entry changes nothing; synchronized so two callers cannot modify the list
     * at the same time.
     */
    public synchronized List<String> getTagsUseOurThread() {
        if (!comGoogleFirebaseSwitch) {
            // List.remove drops only the first equal entry, which is enough because each Firebase
            // tag is added once by getDefaultTags.
            tagsUseOurThread.remove("com.google.firebase:firebase-messaging");
            tagsUseOurThread.remove("com.google.firebase:firebase-config");
            tagsUseOurThread.remove("com.google.firebase:firebase-installations");
        }
        return tagsUseOurThread;
    }

    /**
     * Returns an ArrayList, which keeps insertion order and supports the removals above;
     * "tv.athena:klog" is added twice.
     */
    private static List<String> getDefaultTags() {
        List<String> list = new ArrayList<>();

        list.add("com.yy.grace:grace");
        list.add("zxing");
        list.add("com.google.android.gms:play-services-ads");
        list.add("com.google.android.gms:play-services-ads-lite");
        list.add("com.google.android.gms:play-services-measurement-sdk-api");
        list.add("com.google.android.gms:play-services-basement");
        list.add("com.google.android.datatransport:transport-runtime");
        list.add("com.google.firebase:firebase-messaging");
        list.add("com.google.firebase:firebase-config");
        list.add("com.google.firebase:firebase-installations");
        list.add("com.appsflyer:af-android-sdk");
        list.add("com.squareup.leakcanary:plumber-android");
        list.add("androidx.arch.core:core-runtime");
        list.add("com.yy.android.gslbsdk:gslb");
        list.add("com.yy.platform:yyloginlitesdk");
        list.add("com.yy.android.yyabtestsdk:yyabtestsdk");
        list.add("tv.athena:klog");
        list.add("com.yy.android.yypushsdk:yypush");
        list.add("com.yy.jpush:jpush");
        list.add("com.yy.android.hiidostatsdk:hiido_statis");
        list.add("com.yy.android.hiidostatsdk:hiido_statis_abroad");
        list.add("com.yy.argo:argo");
        list.add("com.yy.sdk.revenuesdk:baseapi");
        list.add("tv.athena:statistics");
        list.add("tv.athena:klog");
        list.add("tv.athena:live-core");
        list.add("com.rtc.thunder:thunderbolt-fullvideo");
        list.add("com.yy.platform:yyservicesdk");

        return list;
    }
}
