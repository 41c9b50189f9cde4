/*
 * Declares two callbacks: one receives a clicked view, the other a string map and a list of files.
 */
package com.zenroro.beat.widget.bind;

import android.view.View;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface OnProveHandlerListener {


    void onProvePictureClick(View v);

    void onProveConfirmClick(Map<String, String> data, List<File> files);
}
