/*
 * Collects feedback from the user. The user picks a question type from a fixed single-choice list
 * into textTitle and types a description, and the top bar's confirm button checks both and sends
 * them through SuggestionViewModel. The result arrives as StateData on LiveData and drives a
 * progress dialog, then either leaves the screen on success or shows an error tip. Views and the
 * questionType click are wired by SuggestionFragment_ViewBinding.
 */
package com.zenroro.beat.ui.main.suggestion;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.utils.SelectorHelper;
import com.zenroro.beat.widget.LoadingDialog;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;
import java.util.Map;

public class SuggestionFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.editText)
    EditText editText;

    /**
     * Scoped to this fragment by ViewModelProvider(this) in init, so it outlives configuration
     * changes of the fragment.
     */
    private SuggestionViewModel mSuggestionViewModel;

    public static QMUIFragment newInstance() {
        return new SuggestionFragment();
    }

    @Override
    protected void init(View view) {
        mSuggestionViewModel = new ViewModelProvider(this).get(SuggestionViewModel.class);
        initTopBar();

    }

    private void initTopBar() {

        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        mTopBarLayout.setTitle(getString(R.string.feedBack));

        mTopBarLayout.addRightTextButton(R.string.confirm, QMUIViewHelper.generateViewId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // textTitle is filled only from the type dialog, so empty means no type
                        // was chosen yet. Each check returns early, so at most one tip shows per
                        // click.
                        String title = textTitle.getText().toString().trim();
                        if (title.length() == 0) {
                            PopTip.show("请选择问题类型");
                            return;
                        }
                        String content = editText.getText().toString().trim();
                        if (content.length() == 0) {
                            PopTip.show("请输入问题描述");
                            return;
                        }
                        // The keys "title" and "content" become the POST parameters of the suggest
                        // request.
                        Map<String, String> params = new HashMap<>();
                        params.put("title", title);
                        params.put("content", content);
                        suggest(params);
                    }
                });
    }

    /**
     * Each call makes a new LiveData, so each confirm adds its own observer, tied to this
     * fragment's lifecycle. LOADING shows a progress dialog, and SUCCESS and ERROR both dismiss
     * it.
     */
    private void suggest(Map<String, String> params) {
        mSuggestionViewModel.suggest(params).observe(this, new Observer<StateData<String>>() {
            @Override
            public void onChanged(StateData<String> stringStateData) {
                switch (stringStateData.getStatus()) {
                    case LOADING:
                        LoadingDialog.showProgressDialog(mActivity, "提交中...");
                        break;
                    case SUCCESS:
                        LoadingDialog.dismiss();
                        // Success leaves the screen, and the response string itself is not used.
                        popBackStack();
                        break;
                    case ERROR:
                        LoadingDialog.dismiss();
                        PopTip.show(stringStateData.getError().getMessage());
                        break;
                }
            }
        });
    }

    @OnClick(R.id.questionType)
    public void questionTypeClick(View view) {

        // The chosen label is the literal string sent as "title", so changing these entries
        // changes what the server receives.
        final String[] items = {"功能问题", "会员问题", "充值问题", "登录问题", "其他"};
        SelectorHelper.showSingleChoiceDialog(mActivity, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                textTitle.setText(items[which]);
            }
        });
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_suggestion;
    }
}
