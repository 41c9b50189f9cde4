/*
 * Lets the user choose a marital status and optionally attach one picture, then returns both in a
 * ProveProperty of the marriage kind. marriageViewClick opens the marriage selector, whose
 * callback writes the choice into textMarriage, and onActivityResult stores picked image paths and
 * previews the first. The top bar's confirm button refuses an empty status, copies the trimmed
 * text into the property, sets it as the fragment result and pops back.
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
import com.zenroro.beat.widget.bind.BindViewMarriage;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zhihu.matisse.Matisse;

import java.util.List;

public class ProveMarriageFragment extends BaseFragment {
    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;

    /**
     * Bound to R.id.text; this label is the only source of the status that confirm sends.
     */
    @BindView(R.id.text)
    TextView textMarriage;

    @BindView(R.id.picture)
    ImageView picture;

    private ProveProperty proveProperty;

    /**
     * Matched in onActivityResult to recognise this fragment's own image pick.
     */
    private static final int REQUEST_IMAGE = 15;

    public static QMUIFragment newInstance() {
        return new ProveMarriageFragment();
    }

    public ProveMarriageFragment() {
        proveProperty = ProveProperty.newInstance(ProveProperty.PROVE_MARRIAGE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prove_marriage;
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
        mTopBarLayout.setTitle(getString(R.string.marital_status));

        @SuppressLint("ResourceType") Button button = mTopBarLayout.addRightTextButton(R.string.confirm, QMUIViewHelper.generateViewId());
        button.setOnClickListener(v -> {
            // Trimmed first, so whitespace alone is treated as no choice.
            String marriage = textMarriage.getText().toString().trim();
            if (marriage.length() == 0) {
                PopTip.show("请选择婚姻状态");
                return;
            }
            proveProperty.setValue(marriage);
            Intent intent = new Intent();
            // The caller finds the property under KEY_EXTRA_PROVE_PROPERTY once RESULT_OK arrives.
            intent.putExtra(ProveProperty.KEY_EXTRA_PROVE_PROPERTY, proveProperty);
            setFragmentResult(Activity.RESULT_OK, intent);
            popBackStack();
        });
    }

    @OnClick({R.id.picture})
    public void pictureClick(View view) {
        SelectorHelper.ofImage(mActivity, 1, REQUEST_IMAGE);
    }

    @OnClick({R.id.marriageView})
    public void marriageViewClick(View view) {
        SelectorHelper.ofMarriage(new BindViewMarriage.OnHandlerListener() {
            @Override
            public void onMarriageListener(String value) {
                textMarriage.setText(value);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE && data != null) {
            List<String> pathList = Matisse.obtainPathResult(data);
            // An empty pick returns before setFilePaths, so earlier paths and preview remain; with
            // several paths only the first is shown.
            if (pathList.isEmpty()) return;
            proveProperty.setFilePaths(pathList);
            ImageLoader.load(picture, pathList.get(0));
        }
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }
}
