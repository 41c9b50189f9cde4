/*
 * Binds a three-wheel date picker for year, month and day. The constructor fixes the year bound
 * from the current year in the GMT+08:00 zone. onBind styles the wheels, then create fills the
 * year and month wheels and calls updateDay to size the day wheel. initListener wires the buttons
 * plus year and month selection listeners that rebuild the day wheel whenever either changes.
 * Confirm dismisses and reports the numeric year, month and day with a zero-padded year-month-day
 * string. create has to run before anything calls updateDay, because updateDay reads mYearAdapter.
 */
package com.zenroro.beat.widget.bind;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zenroro.beat.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 选择三个wheelView应用的类
 */
public class BindViewDate extends OnBindView<CustomDialog> {
    private static final int VISIBLE_COUNT = 7;
    private static final int YEAR_START = 1960;
    /**
     * An exclusive upper bound: the year list runs from YEAR_START to yearEnd - 1, so with yearEnd
     * 1965 it offers 1960 to 1964 and never the current year.
     */
    private final int yearEnd;
    private ArrayWheelAdapter mYearAdapter;
    private ArrayWheelAdapter mMonthAdapter;
    private Context mContext;
    private OnDateSelectListener onDateSelectListener;
    private TextView mTextCancel;
    private TextView mTextConfirm;
    private WheelView wheelViewYear;
    private WheelView wheelViewMonth;
    private WheelView wheelViewDay;

    public BindViewDate(OnDateSelectListener listener) {
        super(R.layout.dialog_wheel_view);
        this.onDateSelectListener = listener;
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        yearEnd = cal.get(Calendar.YEAR);
    }

    @Override
    public void onBind(CustomDialog dialog, View v) {
        mContext = v.getContext();
        int textColorCenter = mContext.getResources().getColor(R.color.app_primary_color);
        int textColorOut = mContext.getResources().getColor(R.color.light_grey_1);
        mTextCancel = v.findViewById(R.id.textCancel);
        mTextConfirm = v.findViewById(R.id.textConfirm);
        wheelViewYear = v.findViewById(R.id.wheelView1);
        wheelViewMonth = v.findViewById(R.id.wheelView2);
        wheelViewDay = v.findViewById(R.id.wheelView3);
        wheelViewYear.setTextColorCenter(textColorCenter);
        wheelViewMonth.setTextColorCenter(textColorCenter);
        wheelViewDay.setTextColorCenter(textColorCenter);
        wheelViewYear.setTextColorOut(textColorOut);
        wheelViewMonth.setTextColorOut(textColorOut);
        wheelViewDay.setTextColorOut(textColorOut);
        wheelViewYear.setItemsVisibleCount(VISIBLE_COUNT);
        wheelViewMonth.setItemsVisibleCount(VISIBLE_COUNT);
        wheelViewDay.setItemsVisibleCount(VISIBLE_COUNT);
        // Re-applies the same center color already set a few lines above.
        wheelViewYear.setTextColorCenter(v.getContext().getResources().getColor(R.color.app_primary_color));
        wheelViewMonth.setTextColorCenter(v.getContext().getResources().getColor(R.color.app_primary_color));
        wheelViewDay.setTextColorCenter(v.getContext().getResources().getColor(R.color.app_primary_color));

        create();
        initListener(dialog);
    }

    /**
     * 创建三个wheel
     */
    private void create() {
        List<String> data = new ArrayList<>();
        for (int i = YEAR_START; i < yearEnd; i++)
            data.add(String.valueOf(i));
        mYearAdapter = new ArrayWheelAdapter(data);

        wheelViewYear.setAdapter(mYearAdapter);
        wheelViewYear.setCurrentItem(0);

        data = new ArrayList<>();
        for (int i = 1; i <= 12; i++)
            data.add(i < 10 ? String.format("0%s", i) : String.valueOf(i));
        mMonthAdapter = new ArrayWheelAdapter(data);
        wheelViewMonth.setAdapter(mMonthAdapter);
        wheelViewMonth.setCurrentItem(0);
        // Starts on the first year and on 01, so the day wheel first shows 31 days.
        updateDay(0, 0);
    }

    private void initListener(CustomDialog dialog) {
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onDateSelectListener != null) {
                    int yearIndex = wheelViewYear.getCurrentItem();
                    // Index plus one is valid for month and day because both lists start at 1 and
                    // ascend without gaps.
                    int month = wheelViewMonth.getCurrentItem() + 1;
                    int day = wheelViewDay.getCurrentItem() + 1;
                    // The year goes through the adapter because its index is offset from 1960; for
                    // example, index 3 gives 1963.
                    int year = Integer.parseInt(mYearAdapter.getNumbers().get(yearIndex));
                    // For example, year 1963, month 4 and day 7 give "1963-04-07".
                    String date = new StringBuilder()
                            .append(year).append("-")
                            .append(month < 10 ? String.format("0%s", month) : String.valueOf(month))
                            .append("-")
                            .append(day < 10 ? String.format("0%s", day) : String.valueOf(day))
                            .toString();
                    onDateSelectListener.onDateSelect(year, month, day, date);
                }
            }
        });

        // Rebuilding on a year change keeps February's length right across leap and common years.
        wheelViewYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDay(index, wheelViewMonth.getCurrentItem());
            }
        });
        wheelViewMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDay(wheelViewYear.getCurrentItem(), index);
            }
        });
    }

    private LinearLayout.LayoutParams generateLayoutParams() {
        return new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
    }

    private void updateDay(int yearWheelIndex, int monthWheelIndex) {
        Calendar c = Calendar.getInstance();
        // day 0 of the following month is the last day of the selected month
        c.set(Integer.parseInt(mYearAdapter.getNumbers().get(yearWheelIndex)),
                monthWheelIndex + 1, 0);

        List<String> data = new ArrayList<>();
        for (int i = 1, len = c.get(Calendar.DAY_OF_MONTH); i <= len; i++)
            data.add(i < 10 ? String.format("0%s", i) : String.valueOf(i));
        // Replaces the day adapter with a fresh list on every call.
        wheelViewDay.setAdapter(new ArrayWheelAdapter(data));
    }

    /**
     * A read-only list adapter. getNumbers exposes the backing list so callers can turn a wheel
     * index back into its label.
     */
    private static class ArrayWheelAdapter implements WheelAdapter<String> {
        private List<String> numbers;

        public ArrayWheelAdapter(List<String> numbers) {
            // A null list becomes an empty one, so getItemsCount returns 0 instead of throwing.
            this.numbers = numbers == null ? new ArrayList<String>() : numbers;
        }

        public List<String> getNumbers() {
            return numbers;
        }

        @Override
        public int indexOf(String o) {
            return -1;
        }

        @Override
        public int getItemsCount() {
            return numbers.size();
        }

        @Override
        public String getItem(int index) {
            return numbers.get(index);
        }
    }

    public interface OnDateSelectListener {
        void onDateSelect(int year, int month, int day, String date);
    }
}
