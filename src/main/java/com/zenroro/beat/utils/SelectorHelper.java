/*
 * Static entry points that open pickers and hand back what the user chose: a Matisse image picker,
 * a scope picker (either a full activity or a bottom dialog), a set of bottom CustomDialog pickers
 * that each wrap a binder built from a listener, and a QMUI single-choice list. Nothing is stored
 * between calls, and each call shows a new picker. Results come back in one of two ways: through
 * the activity's onActivityResult under the given request code for the image picker and the scope
 * activity, or through the listener passed in for every dialog.
 */
package com.zenroro.beat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.zenroro.beat.R;
import com.zenroro.beat.ui.scope.ScopeActivity;
import com.zenroro.beat.widget.bind.BindViewAge;
import com.zenroro.beat.widget.bind.BindViewAsserts;
import com.zenroro.beat.widget.bind.BindViewCar;
import com.zenroro.beat.widget.bind.BindViewChildren;
import com.zenroro.beat.widget.bind.BindViewDate;
import com.zenroro.beat.widget.bind.BindViewEducation;
import com.zenroro.beat.widget.bind.BindViewHeight;
import com.zenroro.beat.widget.bind.BindViewHouse;
import com.zenroro.beat.widget.bind.BindViewMarriage;
import com.zenroro.beat.widget.bind.BindViewSalary;
import com.zenroro.beat.widget.bind.BindViewScope;
import com.zenroro.beat.widget.bind.BindViewStarSign;
import com.zenroro.beat.widget.bind.BindViewWeight;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class SelectorHelper {

    /**
     * Only images are offered, and the camera option is enabled. Captured photos are written
     * through a FileProvider whose authority is the package name plus ".fileprovider", so a
     * package a.b needs a provider declared as a.b.fileprovider. countable numbers each pick, and
     * maxSelectable stops selection at maxCount. The chosen items return to the activity's
     * onActivityResult under requestCode.
     */
    public static void ofImage(Activity activity, int maxCount, int requestCode) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, activity.getPackageName()+".fileprovider", "Matisse"))
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(maxCount)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }

    /**
     * Opens ScopeActivity as its own screen. The result arrives in the calling activity's
     * onActivityResult under requestCode, unlike the dialog overloads below, which report through
     * a listener.
     */
    public static void ofScope(Activity activity,  int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScopeActivity.class), requestCode);
    }

    /**
     * Shows the same bottom-sheet scope picker as the two-argument overload, with the mask flag
     * fixed to false. That flag goes to BindViewScope unchanged.
     */
    public static void ofScope(BindViewScope.OnScopeSelectListener listener) {
        CustomDialog.show(new BindViewScope(listener, false)).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.argb(75, 0, 0, 0));
    }

    public static void ofScope(BindViewScope.OnScopeSelectListener listener, boolean mask) {
        CustomDialog.show(new BindViewScope(listener, mask)).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.argb(75, 0, 0, 0));
    }

    /**
     * Each picker from here down follows one pattern. The binder built from the listener supplies
     * the content, the dialog is pinned to the bottom edge, and the backdrop is black at alpha 75
     * of 255, about 29 percent opacity. The picked value reaches the caller only through that
     * listener.
     */
    public static void ofDate(BindViewDate.OnDateSelectListener listener) {
        CustomDialog.show(new BindViewDate(listener)).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.argb(75, 0, 0, 0));
    }

    public static void ofStarSign(BindViewStarSign.OnStarSignSelectListener listener) {
        CustomDialog.show(new BindViewStarSign(listener)).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.argb(75, 0, 0, 0));
    }

    public static void ofAge(BindViewAge.OnHandlerListener listener) {
        CustomDialog.show(new BindViewAge(listener)).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.argb(75, 0, 0, 0));
    }

    public static void ofHeight(BindViewHeight.OnHandlerListener listener) {
        CustomDialog.show(new BindViewHeight(listener)).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.argb(75, 0, 0, 0));
    }
    public static void ofWeight(BindViewWeight.OnHandlerListener listener) {
        CustomDialog.show(new BindViewWeight(listener)).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.argb(75, 0, 0, 0));
    }
    public static void ofEducation(BindViewEducation.OnHandlerListener listener) {
        CustomDialog.show(new BindViewEducation(listener)).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.argb(75, 0, 0, 0));
    }

    public static void ofMonthSalary(BindViewSalary.OnHandlerListener listener) {
        CustomDialog.show(new BindViewSalary(listener)).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.argb(75, 0, 0, 0));
    }

    public static void ofChildren(BindViewChildren.OnHandlerListener listener) {
        CustomDialog.show(new BindViewChildren(listener)).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.argb(75, 0, 0, 0));
    }

    public static void ofMarriage(BindViewMarriage.OnHandlerListener listener) {
        CustomDialog.show(new BindViewMarriage(listener)).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.argb(75, 0, 0, 0));
    }

    public static void ofCar(BindViewCar.OnHandlerListener listener) {
        CustomDialog.show(new BindViewCar(listener)).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.argb(75, 0, 0, 0));
    }

    public static void ofHouse(BindViewHouse.OnHandlerListener listener) {
        CustomDialog.show(new BindViewHouse(listener)).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.argb(75, 0, 0, 0));
    }

    public static void ofOtherAsserts(BindViewAsserts.OnHandlerListener listener) {
        CustomDialog.show(new BindViewAsserts(listener)).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.argb(75, 0, 0, 0));
    }

    /**
     * Index 0 is pre-checked whatever data holds, so the first item appears selected before any
     * tap. The listener receives the tapped item's index into data.
     */
    public static void showSingleChoiceDialog(Context context, String[] data, DialogInterface.OnClickListener listener) {
        new QMUIDialog.CheckableDialogBuilder(context)
                .setCheckedIndex(0)
                .setSkinManager(QMUISkinManager.defaultInstance(context))
                .addItems(data, listener)
                .create(R.style.QMUI_Dialog).show();
    }

}
