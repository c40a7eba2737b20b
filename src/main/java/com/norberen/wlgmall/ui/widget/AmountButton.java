/*
 * A quantity stepper: minus and plus buttons around an editable number kept between minValue and
 * maxValue, with maxValue capped at 999999. Button clicks, typing and focus loss keep currentValue
 * in step with the text. The listener is told the amount on each button click and whenever the
 * field loses focus, along with the source tag last set by updateAmount. Typed text that is out of
 * range is rewritten, which runs afterTextChanged again with the clamped text.
 */
package com.norberen.wlgmall.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norberen.wlgmall.R;

public class AmountButton extends FrameLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {


    private TextView subButton;
    private TextView addButton;
    private EditText editText;
    /**
     * The 999999 cap matches the six-digit limit in afterTextChanged.
     */
    private int maxValue = 999999;
    private int minValue = 1;
    /**
     * Starts at 0 but becomes 1 during construction, because the text watcher is registered before
     * the initial text is set.
     */
    private int currentValue;
    private OnAmountChangeListener listener;
    /**
     * Tag passed back to the listener; setAmount resets it to 0.
     */
    private int source = 0;
    private InputMethodManager inputMethodManager;

    public AmountButton(Context context) {
        this(context, null);
    }

    public AmountButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmountButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = View.inflate(context, R.layout.layout_ammount_btn, null);
        subButton = view.findViewById(R.id.tv_amount_btn_sub);
        addButton = view.findViewById(R.id.tv_amount_btn_add);
        editText = view.findViewById(R.id.et_amount_btn_count);

        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        editText.addTextChangedListener(this);
        editText.setText(String.valueOf(minValue));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Pressing Done on an empty field puts back the last valid value instead of
                    // leaving it blank.
                    if (TextUtils.isEmpty(editText.getText())) {
                        editText.setText(String.valueOf(currentValue));
                    }
                    editText.clearFocus();
                    hideKeyboard(editText);
                }
                // Returns true for every action, so all editor actions are consumed here.
                return true;
            }
        });
        editText.setOnFocusChangeListener(this);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The inflated layout has no parent until it is added here as this frame's child.
        addView(view);
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void setMaxValue(int max) {
        //修正错误的max
        max = max < minValue ? minValue : max;
        maxValue = max > 999999 ? 999999 : max;
    }

    public void setAmount(final int amount) {
        updateAmount(amount, 0);
    }

    /**
     * Clamps the amount to the range, so with max 10 an amount of 15 shows 10 and 0 shows 1. The
     * listener is not called from here.
     */
    public void updateAmount(final int amount, int source) {
        this.source = source;
        int count = amount;
        if (amount > maxValue) {
            count = maxValue;
        }

        if (count < minValue) {
            count = minValue;
        }

        currentValue = count;
        editText.setText(String.valueOf(count));
    }

    /**
     * Returns the raw text, which can be empty while the user is editing.
     */
    public String getAmount() {
        return editText.getText().toString();
    }

    public int getMax() {
        return maxValue;
    }

    public int getMin() {
        return minValue;
    }

    @Override
    public void onClick(View v) {
        String str = editText.getText().toString();
        // An empty field counts as 1, so minus gives 0 (raised back to 1) and plus gives 2.
        int count = TextUtils.isEmpty(str) ? 1 : Integer.valueOf(str);


        switch (v.getId()) {
            case R.id.tv_amount_btn_sub:
                count--;

                if (count < minValue) {
                    count = minValue;
                }

                // currentValue is updated before the text, so the listener below gets the new
                // amount.
                currentValue = count;
                editText.clearFocus();
                hideKeyboard(editText);
                editText.setText(String.valueOf(count));
                if (listener != null) {
                    listener.onAmountChanged(currentValue, source);
                }

                break;
            case R.id.tv_amount_btn_add:
                count++;

                if (count > maxValue) {
                    count = maxValue;
                }

                editText.clearFocus();
                hideKeyboard(editText);
                currentValue = count;
                editText.setText(String.valueOf(count));

                if (listener != null) {
                    listener.onAmountChanged(currentValue, source);
                }
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is left alone so the user can clear the field; currentValue keeps the last
        // value, which Done or focus loss restores.
        if (!s.toString().isEmpty()) {
            // With maxValue 50, typing 1234567 becomes 999999, and the second pass through this
            // method then lowers it to 50.
            if (s.toString().length() > 6) {
                editText.setText(String.valueOf(999999));
            } else {
                int text = Integer.valueOf(s.toString());

                if (text > maxValue) {
                    // Rewriting the text runs this method again, and that pass takes the last
                    // branch and stores currentValue.
                    editText.setText(maxValue + "");
                } else if (text < minValue) {
                    editText.setText(minValue + "");
                } else {
                    currentValue = text;
                }
            }

        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus loss the listener is notified even if the amount did not change.
        if (!hasFocus) {
            if (TextUtils.isEmpty(editText.getText())) {
                editText.setText(String.valueOf(currentValue));
            }

            if (listener != null) {
                listener.onAmountChanged(currentValue, source);
            }
        }

    }

    public void setonAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * source is the tag last given to updateAmount, or 0 after setAmount.
     */
    public interface OnAmountChangeListener {
        void onAmountChanged(int amount, int source);
    }

}
