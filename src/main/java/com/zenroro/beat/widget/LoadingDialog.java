/*
 * Shows one shared loading tip dialog built with QMUITipDialog and tracked through a static weak
 * reference, so this class itself never keeps the dialog alive. Every showProgressDialog overload
 * ends in the four-argument version, which either reuses or rebuilds the dialog. dismiss and
 * isShowing read the same reference through getDialog.
 */
package com.zenroro.beat.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.lang.ref.WeakReference;

public class LoadingDialog {

    /**
     * Null until the first show. After dismiss, or once the dialog has been garbage collected, get
     * returns null and the next show builds a fresh dialog.
     */
    private static WeakReference<Dialog> sProgressDialogRef = null;

    public static Dialog showProgressDialog(Context context) {
        return showProgressDialog(context, null);
    }

    public static Dialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, message, true, null);
    }

    public static Dialog showProgressDialog(Context context, String message, boolean cancelable) {
        return showProgressDialog(context, message, cancelable, null);
    }

    public static Dialog showProgressDialog(Context context, String message, boolean cancelable,
                                            DialogInterface.OnCancelListener listener) {
        // Reuses the shared dialog only if it belongs to the same Context, the one under the
        // dialog's theme wrapper. Otherwise it is dismissed and a new one is built for the
        // caller's context.
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (((ContextWrapper) dialog.getContext()).getBaseContext() != context) {
                dismiss();
                dialog = null;
            }
        }
        if (dialog == null) {
            // A null, empty or all-whitespace message falls back to the built-in loading text.
            dialog =
                new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(message == null || message.trim().length() == 0 ? "加载中..." : message)
                    .create();
            sProgressDialogRef = new WeakReference<>(dialog);
        }
        // Both are set on every call, including reuse, so passing a null listener replaces a
        // listener left by an earlier caller.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(listener);
        dialog.show();
        return dialog;
    }

    public static void dismiss() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // Cleared before dismissing, so isShowing reports false at once and a later show builds a
        // new dialog instead of reusing this one.
        sProgressDialogRef.clear();
        if (dialog.isShowing()) {
            try {
                // Any exception thrown while dismissing is discarded, so callers never see it.
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public static boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog == null ? false : dialog.isShowing();
    }

    private static Dialog getDialog() {
        return sProgressDialogRef == null ? null : sProgressDialogRef.get();
    }
}
