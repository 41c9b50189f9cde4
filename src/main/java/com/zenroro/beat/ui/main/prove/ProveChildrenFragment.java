/*
 * Lets the user say whether they have children, enter son and daughter counts and an optional
 * note, and attach a proof photo, then returns the answer to the fragment that opened this screen.
 * A photo pick writes its paths into proveProperty at once. On confirm, and only while the child
 * input section is visible, the counts and the note are turned into a JSON map and written into
 * proveProperty. The two checkboxes only toggle that section's visibility, and that visibility is
 * the only record of the choice. Confirm then returns RESULT_OK with proveProperty.
 */
package com.zenroro.beat.ui.main.prove;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.ProveProperty;
import com.zenroro.beat.network.GSONHelper;
import com.zenroro.beat.utils.ImageLoader;
import com.zenroro.beat.utils.SelectorHelper;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProveChildrenFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.editTextSon)
    EditText editSon;
    @BindView(R.id.editTextDaughter)
    EditText editDaughter;
    @BindView(R.id.editText)
    EditText editContent;
    @BindView(R.id.picture)
    ImageView picture;
    @BindView(R.id.iconHasChild)
    ImageView iconHasChild;
    @BindView(R.id.iconNoChild)
    ImageView iconNoChild;
    @BindView(R.id.viewChild)
    View viewChild;
    @BindView(R.id.viewChildContent)
    View viewChildContent;

    /**
     * Collects the photo paths and the JSON value, and is sent whole in the result intent.
     */
    private ProveProperty proveProperty = ProveProperty.newInstance(ProveProperty.PROVE_CHILDREN);
    /**
     * Request code handed to the image picker and matched again in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 0x0F;

    public static QMUIFragment newInstance() {
        return new ProveChildrenFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prove_children;
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected void init(View root) {
        initTopBar();
    }
    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBarLayout.setTitle(getString(R.string.children_status));
        mTopBarLayout.addRightTextButton(R.string.confirm, QMUIViewHelper.generateViewId())
                .setOnClickListener(v -> {
                    // The choice is read from the view's visibility: when the section is hidden,
                    // no counts are read and the value stays as it was.
                    if (viewChild.getVisibility()!=View.GONE){
                        String sonString = editSon.getText().toString().trim();
                        String daughterString = editDaughter.getText().toString().trim();
                        // A count that is empty or not a whole number is logged and treated as 0,
                        // so filling in only one of the two counts is allowed.
                        int son = 0, daughter = 0;
                        try {
                            son = Integer.parseInt(sonString);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        try {
                            daughter = Integer.parseInt(daughterString);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Negative counts are clamped to 0, so a son count of "-2" with a daughter
                        // count of "1" is taken as 0 and 1.
                        son = son < 0 ? 0 : son;
                        daughter = daughter < 0 ? 0 : daughter;
                        // At least one child in total is needed; otherwise a tip is shown and the
                        // screen stays open.
                        if (son == 0 && daughter == 0) {
                            PopTip.show("子女数量至少有一个哦");
                            return;
                        }
                        Map<String, String> paramMap = new HashMap<>();
                        // Both counts go into one string, for example 2 sons and 0 daughters give
                        // "2子0女".
                        paramMap.put("children", son + "子" + daughter + "女");
                        String content = editContent.getText().toString().trim();
                        // A blank note is left out of the map, not sent as an empty string.
                        if (content.length() > 0) {
                            paramMap.put("content", content);
                        }
                        proveProperty.setValue(GSONHelper.toJSONString(paramMap));
                    }
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(ProveProperty.KEY_EXTRA_PROVE_PROPERTY, proveProperty);
                    setFragmentResult(Activity.RESULT_OK, resultIntent);
                    popBackStack();
                });
    }
    @OnClick(R.id.picture)
    public void pictureClick(View v) {
        SelectorHelper.ofImage(mActivity, 1, REQUEST_IMAGE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for another request code, a cancelled pick or a missing intent is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE && data != null) {
            List<String> list = Matisse.obtainPathResult(data);
            if (list.isEmpty()) {
                return;
            }
            // All picked paths go into the result and only the first one is previewed; an empty
            // pick returns earlier and keeps the previous paths.
            proveProperty.setFilePaths(list);
            ImageLoader.load(picture, list.get(0));
        }
    }
    @OnClick(R.id.noChild)
    public void noChildClick(View v) {
        iconNoChild.setImageResource(R.mipmap.checkbox_checked);
        iconHasChild.setImageResource(R.mipmap.checkbox_unchecked);
        // Hiding viewChild is what makes confirm skip the counts; the text already typed stays in
        // the fields.
        viewChild.setVisibility(View.GONE);
        viewChildContent.setVisibility(View.GONE);
    }
    @OnClick(R.id.hasChild)
    public void hasChildClick(View v) {
        iconNoChild.setImageResource(R.mipmap.checkbox_unchecked);
        iconHasChild.setImageResource(R.mipmap.checkbox_checked);
        viewChild.setVisibility(View.VISIBLE);
        viewChildContent.setVisibility(View.VISIBLE);
    }
}
