/*
 * Shows the about screen: a top bar with a back button and title, and the installed app version
 * read from the package manager.
 */
package com.zenroro.beat.ui.main.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 关于
 *
 */
public class AboutFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.version)
    TextView versionText;

    public static QMUIFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected void init(View root) {

        initTopBar();
        // If the package lookup fails, the version text is never set and the view keeps its layout
        // text.
        String versionName = "";
        try {
            PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // Shows the prefix followed by v and the version name, e.g. v1.2.0.
            versionText.setText(Html.fromHtml("版本v" + versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back button pops this fragment off the fragment stack.
                popBackStack();
            }
        });
        mTopBarLayout.setTitle(getString(R.string.section7));
    }

    @Override
    protected boolean canDragBack() {
        // Lets a swipe-back gesture close this screen.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }
}
