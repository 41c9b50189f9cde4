/*
 * Lets the user pick an education level and optionally attach one picture, then hands both back to
 * the fragment that opened it. A ProveProperty of the education kind is built in the constructor
 * and filled in two places: onActivityResult stores the picked file paths, and the top bar's
 * confirm button stores the trimmed text from educationText. Confirm then puts the property in an
 * Intent, sets it as the fragment result and pops back. educationClick fills that text through the
 * education selector, so confirm only succeeds after a choice was made.
 */
package com.zenroro.beat.ui.main.prove;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.ProveProperty;
import com.zenroro.beat.utils.ImageLoader;
import com.zenroro.beat.utils.SelectorHelper;
import com.zenroro.beat.widget.bind.BindViewEducation;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zhihu.matisse.Matisse;

import java.util.List;

public class ProveEducationFragment extends BaseFragment {
    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;

    @BindView(R.id.educationText)
    TextView educationText;

    @BindView(R.id.picture)
    ImageView picture;

    /**
     * Lives as long as the fragment instance; confirm sends whatever value and file paths have
     * been set on it by the time it is pressed.
     */
    private ProveProperty proveProperty;

    /**
     * Request code passed to the image selector and matched in onActivityResult, so results for
     * other requests are ignored.
     */
    private static final int REQUEST_IMAGE = 15;

    public static QMUIFragment newInstance() {
        return new ProveEducationFragment();
    }

    public ProveEducationFragment() {
        proveProperty = ProveProperty.newInstance(ProveProperty.PROVE_EDUCATION);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prove_education;
    }

    @Override
    protected void init(View view) {
        initTopBar();
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton()
                .setOnClickListener((View v) -> {
                    popBackStack();
                });
        mTopBarLayout.setTitle(getString(R.string.education));

        @SuppressLint("ResourceType") Button button = mTopBarLayout.addRightTextButton(R.string.confirm, QMUIViewHelper.generateViewId());
        button.setOnClickListener(v -> {
            // Trimmed, so a label of only spaces counts as empty and is refused below.
            String education = educationText.getText().toString().trim();
            if (education.length() == 0) {
                PopTip.show("请选择您的学历");
                return;
            }
            proveProperty.setValue(education);
            Intent intent = new Intent();
            // The result carries the whole ProveProperty under KEY_EXTRA_PROVE_PROPERTY, and the
            // caller reads it back with that key after RESULT_OK.
            intent.putExtra(ProveProperty.KEY_EXTRA_PROVE_PROPERTY, proveProperty);
            setFragmentResult(Activity.RESULT_OK, intent);
            popBackStack();
        });
    }

    @OnClick({R.id.picture})
    public void pictureClick(View view) {
        // The pick comes back through onActivityResult under REQUEST_IMAGE.
        SelectorHelper.ofImage(mActivity, 1, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null Intent are all ignored, leaving any
        // earlier picture in place.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE && data != null) {
            List<String> pathList = Matisse.obtainPathResult(data);
            // An empty path list returns before setFilePaths, so it never clears a previous
            // selection; with two paths both are stored but only the first is previewed.
            if (pathList.isEmpty()) return;
            proveProperty.setFilePaths(pathList);
            ImageLoader.load(picture, pathList.get(0));
        }
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @OnClick({R.id.education})
    public void educationClick(View view) {
        SelectorHelper.ofEducation(new BindViewEducation.OnHandlerListener() {
            @Override
            public void onEducationListener(String value) {
                // The chosen label becomes the text that the confirm button validates and sends.
                educationText.setText(value);
            }
        });
    }

}
