/*
 * Serializable carrier of one floating push. Title, content and image url have getters and
 * setters, while push id, source and uid can only be set here.
 */
package com.yy.appbase.push;

import java.io.Serializable;

/**
 * 浮动PUSH: what FloatWindowActivity shows, handed over as the Intent extra "push_float_data".
 */
public class FloatPushItem implements Serializable {
    /**
     * Fixed, so serialized items read back despite compatible class changes instead of depending
     * on a computed id.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String imageUrl;
    private long pushId;
    private String pushSource;
    private long uid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * These three values have no getter in this class.
     */
    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public void setPushSource(String pushSource) {
        this.pushSource = pushSource;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
