/*
 * Lets the user say whether they own a car and, if so, fill in car rows and pick a proof photo,
 * then returns the answer to the fragment that opened this screen. The car field records which of
 * the two checkboxes was chosen. A photo pick writes its paths into proveProperty at once. The
 * rows are checked and written into proveProperty as JSON only when confirm is tapped. Confirm
 * ends with RESULT_OK and proveProperty in the result intent, unless the rows fail the check.
 */
package com.zenroro.beat.ui.main.prove;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.CarInfo;
import com.zenroro.beat.model.ProveProperty;
import com.zenroro.beat.network.GSONHelper;
import com.zenroro.beat.ui.main.prove.adapter.ProveCarAdapter;
import com.zenroro.beat.utils.ImageLoader;
import com.zenroro.beat.utils.SelectorHelper;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

public class ProveCarFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.iconNoCar)
    ImageView iconNoCar;
    @BindView(R.id.iconHasCar)
    ImageView iconHasCar;
    @BindView(R.id.picture)
    ImageView picture;
    @BindView(R.id.carEditView)
    View carEditView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.proveView)
    View proveView;

    private ProveCarAdapter editCarAdapter;
    /**
     * Request code handed to the image picker and matched again in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 0x0F;
    /**
     * 0 means no car and is the starting state; 1 means has car. Set only by noCarClick and
     * hasCarClick.
     */
    private int car = 0;
    /**
     * Single result object for this screen: photo paths and the JSON value collect here, and the
     * whole object goes into the result intent.
     */
    private ProveProperty proveProperty = ProveProperty.newInstance(ProveProperty.PROVE_CAR);

    public static QMUIFragment newInstance() {
        return new ProveCarFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prove_car;
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected void init(View root) {
        initTopBar();
        initAdapter();
    }
    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBarLayout.setTitle(getString(R.string.car_status));
        mTopBarLayout.addRightTextButton(R.string.confirm, QMUIViewHelper.generateViewId())
                .setOnClickListener(v -> {
                    // With no car, the rows are neither checked nor serialized, so proveProperty
                    // keeps the value it already had; any photo paths picked earlier are still
                    // sent.
                    if (car != 0) {
                        List<CarInfo> list = editCarAdapter.getData();
                        // check also rewrites each row's price in place, so the JSON below holds
                        // the normalized prices.
                        if (!check(list)) {
                            return;
                        }
                        proveProperty.setValue(GSONHelper.toJSONString(list));
                    }
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(ProveProperty.KEY_EXTRA_PROVE_PROPERTY, proveProperty);
                    setFragmentResult(Activity.RESULT_OK, resultIntent);
                    popBackStack();
                });
    }
    /**
     * Returns false without any tip for a null or empty list. Otherwise it stops at the first row
     * that lacks a brand or price, has a price that is no int (a decimal, or above 2147483647) or has
     * price 0, and shows a tip.
     */
    private boolean check(List<CarInfo> data) {
        if (data == null || data.isEmpty()) {
            return false;
        }
        for (CarInfo carInfo : data) {
            // Only a null brand stops here; the tip is shown for the first such row.
            if (carInfo.getBrand() == null) {
                PopTip.show("请输入品牌");
                return false;
            }
            if (carInfo.getPrice() == null) {
                PopTip.show("请输入价格");
                return false;
            }
            int price;
            try {
                price = Integer.parseInt(carInfo.getPrice());
            } catch (NumberFormatException e) {
                PopTip.show("请输入正确的价格");
                return false;
            }
            if (price == 0) {
                PopTip.show("价格必须大于0哦");
                return false;
            }
            // Writes the parsed number back into the row, so a price typed as "0100" is stored as
            // "100".
            carInfo.setPrice(String.valueOf(price));
        }
        return true;
    }
    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The editor starts with one blank CarInfo row.
        List<CarInfo> carInfos = new ArrayList<>();
        carInfos.add(new CarInfo());
        editCarAdapter = new ProveCarAdapter(R.layout.adapter_item_prove_car, carInfos);
        recyclerView.setAdapter(editCarAdapter);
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
            // An empty pick leaves the earlier paths and the preview as they were.
            if (list.isEmpty()) {
                return;
            }
            // All picked paths are kept for the result, but only the first one is shown in the
            // preview.
            proveProperty.setFilePaths(list);
            ImageLoader.load(picture, list.get(0));
        }
    }
    @OnClick(R.id.noCar)
    public void noCarClick(View v) {
        // Hides the row editor and the proof view; the rows in the adapter are untouched and show
        // again after hasCarClick.
        car = 0;
        iconNoCar.setImageResource(R.mipmap.checkbox_checked);
        iconHasCar.setImageResource(R.mipmap.checkbox_unchecked);
        carEditView.setVisibility(View.GONE);
        proveView.setVisibility(View.GONE);
    }
    @OnClick(R.id.hasCar)
    public void hasCarClick(View v) {
        car = 1;
        iconNoCar.setImageResource(R.mipmap.checkbox_unchecked);
        iconHasCar.setImageResource(R.mipmap.checkbox_checked);
        carEditView.setVisibility(View.VISIBLE);
        proveView.setVisibility(View.VISIBLE);
    }
}
