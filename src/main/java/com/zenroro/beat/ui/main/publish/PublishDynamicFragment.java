/*
 * Screen for composing a post made of text, up to nine picked images and checked tags. Publishing
 * runs in two stages. First it validates input and builds a params map, then asks the view model
 * to compress the images. When that stage succeeds, it posts the params and compressed files. Each
 * stage's LiveData drives the loading dialog and error tips. On success it broadcasts two EventBus
 * events and closes the screen. Picked images arrive through onActivityResult and are appended to
 * the image layout.
 */
package com.zenroro.beat.ui.main.publish;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.DynamicRefreshEvent;
import com.zenroro.beat.model.DynamicUpdateEvent;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.utils.CommonHelper;
import com.zenroro.beat.utils.SelectorHelper;
import com.zenroro.beat.widget.DynamicImageLayout;
import com.zenroro.beat.widget.LoadingDialog;
import com.zenroro.beat.widget.TagManageLayout;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 发布动态
 */
public class PublishDynamicFragment extends BaseFragment {

    /**
     * Request code passed to the picker and matched again in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1;
    /**
     * Cap on the total image count across all picks, not per pick.
     */
    private static final int MAX_COUNT = 9;

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.dynamicImageLayout)
    DynamicImageLayout dynamicImageLayout;
    @BindView(R.id.tagManageLayout)
    TagManageLayout tagManageLayout;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.qmuiFrameLayout)
    QMUIFrameLayout qmuiFrameLayout;
    private PublishDynamicViewModel mPublishDynamicViewModel;


    public static QMUIFragment newInstance() {
        return new PublishDynamicFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish_dynamic;
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected void init(View view) {
        // The view model is scoped to this fragment, so it lives as long as this screen.
        mPublishDynamicViewModel = new ViewModelProvider(this).get(PublishDynamicViewModel.class);
        initTopBar();
        initListener();
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mTopBarLayout.setTitle(getString(R.string.publish));
    }

    private void initListener() {
        dynamicImageLayout.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the remaining slots are offered. With four images already shown, the picker
                // allows five more.
                int maxSize = MAX_COUNT - dynamicImageLayout.getImageList().size();
                SelectorHelper.ofImage(mActivity, maxSize, REQUEST_IMAGE);
            }
        });
        // The frame gets a zero corner radius and a 40dp shadow elevation, converted to pixels, at
        // full shadow alpha.
        qmuiFrameLayout.setRadiusAndShadow(0, QMUIDisplayHelper.dp2px(mActivity,40),1f);

    }

    @OnClick(R.id.publish)
    public void publish(View view) {
        String content = editText.getText().toString().trim();
        // The content is trimmed first, so text made only of spaces counts as empty and stops
        // here.
        if(CommonHelper.isEmpty(content)){
            PopTip.show("请输入内容");
            return;
        }
        final Map<String, String> params = new HashMap<>();
        if (!CommonHelper.isEmpty(content)) {
            params.put("content", content);
        }
        // The paths are turned into File objects in display order; with no images this list is
        // empty.
        List<File> fileList = new ArrayList<>();
        List<String> imagePathList = dynamicImageLayout.getImageList();
        for (String imagePath : imagePathList) {
            fileList.add(new File(imagePath));
        }
        // At least one tag is required and at most three are allowed. Checked tags ["a","b"] are
        // sent as "tags"="a|b".
        if (tagManageLayout.getCheckedTagList().isEmpty()) {
            PopTip.show("请添加个性标签");
            return;
        }

        List<String> tagList = tagManageLayout.getCheckedTagList();
        if (tagList.size() > 0) {
            if (tagList.size() > 3) {
                PopTip.show("最多添加3个标签");
                return;
            }
            params.put("tags", CommonHelper.join("|", tagList));
        }

        // Observing with the fragment as owner ties the callbacks to its lifecycle. Only the
        // success branch continues, handing the compressed files on to the private publish
        // overload.
        mPublishDynamicViewModel.compressor(fileList).observe(this, new Observer<StateData<List<File>>>() {
            @Override
            public void onChanged(StateData<List<File>> resource) {
                // LOADING opens the progress dialog, and each later state dismisses it before
                // acting.
                if (resource.getStatus() == StateData.DataStatus.LOADING) {
                    LoadingDialog.showProgressDialog(mActivity, "图片压缩中...");
                } else if (resource.getStatus() == StateData.DataStatus.ERROR) {
                    LoadingDialog.dismiss();
                    PopTip.show(resource.getError().getMessage());
                } else {
                    LoadingDialog.dismiss();
                    publish(params, resource.getData());
                }
            }
        });
    }

    /**
     * Second stage: uploads params and files and reports the result through the same dialog and
     * tip pattern.
     */
    private void publish(Map<String, String> params, List<File> fileList) {
        mPublishDynamicViewModel.post(params, fileList).observe(this, new Observer<StateData<Boolean>>() {
            @Override
            public void onChanged(StateData<Boolean> resource) {
                if (resource.getStatus() == StateData.DataStatus.LOADING) {
                    LoadingDialog.showProgressDialog(mActivity, "发布中...");
                } else if (resource.getStatus() == StateData.DataStatus.ERROR) {
                    LoadingDialog.dismiss();
                    PopTip.show(resource.getError().getMessage());
                } else {
                    LoadingDialog.dismiss();
                    // Two events tell other screens that the post list changed; the screen is then
                    // popped.
                    EventBus.getDefault().post(new DynamicUpdateEvent());
                    EventBus.getDefault().post(new DynamicRefreshEvent());
                    popBackStack();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, cancelled picks and null intents are ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<String> result = Matisse.obtainPathResult(data);
                dynamicImageLayout.addImageList(result);
            }
        }
    }
}
