/*
 * A contract for dialog content: init fills in the given Dialog, and getId names the content by an
 * integer.
 */
package com.yy.framework.core.ui.dialog.frame;

import android.app.Dialog;

public interface BaseDialog {
    void init(Dialog dialog);

    int getId();
}
