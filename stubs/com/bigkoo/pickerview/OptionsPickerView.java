/*
 * Stand-in for com.bigkoo.pickerview.OptionsPickerView of Android-PickerView, which Maven doesn't
 * serve: a dialog of up to three linked wheels (e.g. province, city, area), where the second
 * wheel shows the list for the first wheel's choice and the third the list for the first two.
 * 确定 calls OnOptionsSelectListener back with the three chosen indexes (0 for a missing wheel).
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    /** Whether the second and third lists follow the choices before them (else the first list is used). */
    private boolean linkage;
    private final int[] selected = new int[3];
    /**
     * The wheels are the platform's NumberPicker, whereas the library draws its own wheel view.
     */
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        wheel1 = addWheel(row);
        wheel2 = options2Items == null ? null : addWheel(row);
        wheel3 = options3Items == null ? null : addWheel(row);
        setValues(wheel1, texts(options1Items), selected[0]);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker wheel, int oldVal, int newVal) {
                // A new choice on a wheel starts the wheels after it at their first entry.
                if (wheel == wheel1) {
                    selected[0] = newVal;
                    selected[1] = 0;
                    selected[2] = 0;
                } else if (wheel == wheel2) {
                    selected[1] = newVal;
                    selected[2] = 0;
                } else {
                    selected[2] = newVal;
                }
                fillLinkedWheels();
            }
        };
        wheel1.setOnValueChangedListener(onChange);
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(onChange);
        }
        if (wheel3 != null) {
            wheel3.setOnValueChangedListener(onChange);
        }
        fillLinkedWheels();
    }

    private void fillLinkedWheels() {
        int i1 = linkage ? selected[0] : 0;
        int i2 = linkage ? selected[1] : 0;
        if (wheel2 != null) {
            setValues(wheel2, texts(i1 < options2Items.size() ? options2Items.get(i1) : null), selected[1]);
        }
        if (wheel3 != null) {
            List<ArrayList<T>> areas = i1 < options3Items.size() ? options3Items.get(i1) : null;
            setValues(wheel3, texts(areas != null && i2 < areas.size() ? areas.get(i2) : null), selected[2]);
        }
    }

    private String[] texts(List<T> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue());
        }
    }
}
