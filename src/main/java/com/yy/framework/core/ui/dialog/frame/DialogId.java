/*
 * Two distinct integer constants that name dialogs by id.
 */
package com.yy.framework.core.ui.dialog.frame;

public class DialogId {
    public static final int normalProgressDialog = 1;
    public static final int PermissionGuideDialog = 2;
}
