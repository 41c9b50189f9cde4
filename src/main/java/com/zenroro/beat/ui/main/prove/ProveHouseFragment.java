/*
 * Records whether the user owns housing and, if so, the area of each house plus an optional
 * picture, and returns that as a ProveProperty of the house kind. The house flag, switched by
 * noHouseClick and hasHouseClick, decides both which edit views are visible and whether confirm
 * validates the rows. Rows come from a ProveHouseAdapter seeded with one empty HouseInfo. On
 * confirm with houses, check validates and normalises each area, and the list is stored as JSON in
 * the property before the result Intent is set and the fragment pops back.
 */
package com.zenroro.beat.ui.main.prove;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.HouseInfo;
import com.zenroro.beat.model.ProveProperty;
import com.zenroro.beat.network.GSONHelper;
import com.zenroro.beat.ui.main.prove.adapter.ProveHouseAdapter;
import com.zenroro.beat.utils.ImageLoader;
import com.zenroro.beat.utils.SelectorHelper;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

public class ProveHouseFragment extends BaseFragment {
    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iconNoHouse)
    ImageView iconNoHouse;
    @BindView(R.id.iconHasHouse)
    ImageView iconHasHouse;

    @BindView(R.id.proveView)
    View proveView;

    @BindView(R.id.picture)
    ImageView picture;

    @BindView(R.id.houseEditView)
    View houseEditView;

    /**
     * Owns the row list that check edits in place and GSONHelper serialises; it starts with a
     * single blank row.
     */
    private ProveHouseAdapter editHouseAdapter;

    private ProveProperty proveProperty;

    private static final int REQUEST_IMAGE = 15;

    // 0: no house, 1: has house
    private int house = 0;

    public static QMUIFragment newInstance() {
        return new ProveHouseFragment();
    }

    public ProveHouseFragment() {
        proveProperty = ProveProperty.newInstance(ProveProperty.PROVE_HOUSE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prove_house;
    }

    @Override
    protected void init(View view) {
        initTopBar();
        initAdapter();
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton()
                .setOnClickListener((View v) -> {
                    popBackStack();
                });
        mTopBarLayout.setTitle(getString(R.string.house_status));

        @SuppressLint("ResourceType") Button button = mTopBarLayout.addRightTextButton(R.string.confirm, QMUIViewHelper.generateViewId());
        button.setOnClickListener(v -> {
            // With no house chosen, the rows are neither checked nor serialised, so the value
            // stays as ProveProperty.newInstance left it, while any picture paths picked earlier
            // are still sent.
            if (house != 0) {
                List<HouseInfo> data = editHouseAdapter.getData();
                if (!check(data)) {
                    return;
                }
                // Runs after check, so the JSON holds the normalised area strings: an entered
                // "0080" is sent as "80".
                proveProperty.setValue(GSONHelper.toJSONString(data));
            }
            Intent intent = new Intent();
            intent.putExtra(ProveProperty.KEY_EXTRA_PROVE_PROPERTY, proveProperty);
            setFragmentResult(Activity.RESULT_OK, intent);
            popBackStack();
        });
    }

    /**
     * Returns false with no tip for a null or empty list. Otherwise it stops at the first row with
     * a missing or zero area, or one that is no int (a decimal, or above 2147483647).
     */
    private boolean check(List<HouseInfo> data) {
        if (data == null || data.isEmpty()) {
            return false;
        }
        for (HouseInfo item : data) {
            if (item.getArea() == null) {
                PopTip.show("请输入住房面积");
                return false;
            }
            int area;
            try {
                // parseInt also rejects an empty string and surrounding spaces, so both "" and "
                // 12" end at the second tip.
                area = Integer.parseInt(item.getArea());
            } catch (NumberFormatException e) {
                PopTip.show("请输入正确的住房面积");
                return false;
            }
            if (area == 0) {
                PopTip.show("住房面积必须大于0哦");
                return false;
            }
            // Writes the parsed number back, dropping leading zeros and a plus sign: "+045"
            // becomes "45".
            item.setArea(String.valueOf(area));
        }
        return true;
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // A mutable list holding one blank row, so the has-house view opens with a row ready to
        // fill in.
        List<HouseInfo> list = new ArrayList<>();
        list.add(new HouseInfo());
        editHouseAdapter = new ProveHouseAdapter(R.layout.adapter_item_prove_house, list);
        recyclerView.setAdapter(editHouseAdapter);
    }

    @OnClick({R.id.picture})
    public void pictureClick(View view) {
        SelectorHelper.ofImage(mActivity, 1, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null Intent are ignored; an empty path list
        // also returns early, so an earlier picture and its paths are kept.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE && data != null) {
            List<String> pathList = Matisse.obtainPathResult(data);
            if (pathList.isEmpty()) return;
            proveProperty.setFilePaths(pathList);
            ImageLoader.load(picture, pathList.get(0));
        }
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @OnClick({R.id.noHouse})
    public void noHouseClick(View view) {
        // Hiding the edit and proof views does not clear the rows or the picked paths; switching
        // back to has-house shows them as they were.
        house = 0;
        iconNoHouse.setImageResource(R.mipmap.checkbox_checked);
        iconHasHouse.setImageResource(R.mipmap.checkbox_unchecked);
        houseEditView.setVisibility(View.GONE);
        proveView.setVisibility(View.GONE);
    }

    @OnClick(R.id.hasHouse)
    public void hasHouseClick(View view) {
        // Only this value makes confirm validate and serialise the rows.
        house = 1;
        iconNoHouse.setImageResource(R.mipmap.checkbox_unchecked);
        iconHasHouse.setImageResource(R.mipmap.checkbox_checked);
        houseEditView.setVisibility(View.VISIBLE);
        proveView.setVisibility(View.VISIBLE);
    }
}
