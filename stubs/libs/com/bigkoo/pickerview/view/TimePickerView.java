// Stand-in for Android-PickerView 4.1.9 (not served): a date/time picker with one wheel per shown field
// (year, month, day, hour, minute, second), kept inside the range; submit reports the chosen Date.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels = new WheelView[6];
    private final int[] lows = new int[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        start = pickerOptions.startDate != null ? pickerOptions.startDate : bound(1900, 0, 1, 0, 0, 0);
        end = pickerOptions.endDate != null ? pickerOptions.endDate : bound(2100, 11, 31, 23, 59, 59);
        if (pickerOptions.date != null) {
            selected.setTimeInMillis(pickerOptions.date.getTimeInMillis());
        }
        for (int i = 0; i < 6; i++) {
            if (pickerOptions.type[i]) {
                final int field = i;
                wheels[i] = addWheel();
                wheels[i].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        set(field, lows[field] + index);
                        refill(field + 1);
                    }
                });
            }
        }
        refill(0);
    }

    private static Calendar bound(int... values) {
        Calendar c = Calendar.getInstance();
        c.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        return c;
    }

    /** Whether selected and c agree on every field before field i. */
    private boolean samePrefix(Calendar c, int i) {
        for (int f = 0; f < i; f++) {
            if (selected.get(FIELDS[f]) != c.get(FIELDS[f])) {
                return false;
            }
        }
        return true;
    }

    private void set(int i, int value) {
        if (i < 2) {
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(FIELDS[i], value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(FIELDS[i], value);
        }
    }

    private void refill(int from) {
        for (int i = from; i < 6; i++) {
            int low = samePrefix(start, i) ? start.get(FIELDS[i]) : selected.getActualMinimum(FIELDS[i]);
            int high = samePrefix(end, i) ? end.get(FIELDS[i]) : selected.getActualMaximum(FIELDS[i]);
            set(i, Math.max(low, Math.min(high, selected.get(FIELDS[i]))));
            lows[i] = low;
            if (wheels[i] != null) {
                List<String> items = new ArrayList<>();
                for (int v = low; v <= high; v++) {
                    items.add((i == 1 ? v + 1 : v) + mPickerOptions.labels[i]);
                }
                wheels[i].setItems(items);
                wheels[i].setCurrentItem(selected.get(FIELDS[i]) - low);
            }
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            // Passes null as the view, where the library passes the clicked submit button.
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), null);
        }
    }
}
