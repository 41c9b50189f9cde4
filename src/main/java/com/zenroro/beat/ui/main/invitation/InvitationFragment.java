/*
 * Shows the invite screen. On init it downloads a poster image from a fixed URL, sending the
 * current user's cache id as the loginId header, shows it in the qrcode view, and sets the tips
 * text from the user's type. The share button downloads the same poster again and, once it is on
 * disk, opens a two-column share dialog with its local path. Both downloads are held as
 * Disposables so onDestroy can cancel them. The top bar's right button opens RecordFragment, and
 * the tip view opens RuleFragment.
 */
package com.zenroro.beat.ui.main.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.App;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.invitation.record.RecordFragment;
import com.zenroro.beat.ui.main.invitation.rule.RuleFragment;
import com.zenroro.beat.widget.LoadingDialog;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.woaigmz.share.model.ShareBean;
import com.woaigmz.share.view.ShareDialogBuilder;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

public class InvitationFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.invitationView)
    View invitationView;
    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.tips)
    TextView mTextTips;

    /**
     * Download started by the share button; cancelled in onDestroy.
     */
    private Disposable disposable;
    /**
     * Download started by init for the on-screen poster; cancelled in onDestroy.
     */
    private Disposable showDisposable;

    public static QMUIFragment newInstance() {
        return new InvitationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invitation;
    }

    @Override
    protected void init(View view) {
        initTopBar();
        // The progress dialog stays up until the download ends; onComplete and onError both
        // dismiss it, so neither path leaves it showing.
        LoadingDialog.showProgressDialog(mActivity);
        showDisposable = EasyHttp.downLoad("https://www.poster.example/app/poster")
                .headers("loginId", User.getUser().getCacheId())
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String path) {
                        // path is the local file the download was written to; Glide loads it
                        // through the application context rather than through the fragment.
                        Glide.with(App.getContext()).load(path).into(qrcode);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void update(long progress, long total, boolean done) {

                    }
                });

        // The tips text is chosen by user type: 0 gives 40%, 1 gives 50%, and any other value,
        // such as 2 or -1, gives 60%.
        if (User.getUser().getType() == 0) {
            mTextTips.setText("40%");
        } else if (User.getUser().getType() == 1) {
            mTextTips.setText("50%");
        } else {
            mTextTips.setText("60%");
        }
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mTopBarLayout.setTitle(getString(R.string.invite_friend));

        // The right button needs a view id, so QMUIViewHelper generates a fresh one at runtime.
        mTopBarLayout.addRightTextButton(R.string.invite_record, QMUIViewHelper.generateViewId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(RecordFragment.newInstance());
            }
        });
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @OnClick({R.id.share})
    public void shareClick(View view) {
        LoadingDialog.showProgressDialog(mActivity, "分享中...");
        disposable = EasyHttp.downLoad("https://www.poster.example/app/poster")
                .headers("loginId", User.getUser().getCacheId())
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String path) {
                        // The loading dialog is dismissed before the share sheet opens; the poster
                        // path goes in as ShareBean's last argument, and the sheet is shown on the
                        // child fragment manager.
                        LoadingDialog.dismiss();
                        new ShareDialogBuilder()
                                .setContext(mActivity)
                                .setShareChannels(new int[]{0, 1})
                                .setColumn(2)
                                .setModel(new ShareBean("寻找有缘人", "寻找有缘人", null, 0,  path))
                                .build()
                                .show(getChildFragmentManager());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure only a PopTip is shown, and no share sheet opens.
                        LoadingDialog.dismiss();
                        PopTip.show("图片下载失败");
                    }

                    @Override
                    public void update(long progress, long total, boolean done) {

                    }
                });


    }

    @OnClick(R.id.tipView)
    public void tipsClick(View v) {
        startFragment(RuleFragment.newInstance());
    }

    @Override
    public void onDestroy() {
        // Disposing cancels any download still running, so its callbacks don't reach qrcode or the
        // dialogs after the fragment is gone; each one is null-checked because the share download
        // exists only after a click.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (showDisposable != null) {
            showDisposable.dispose();
        }
    }
}
