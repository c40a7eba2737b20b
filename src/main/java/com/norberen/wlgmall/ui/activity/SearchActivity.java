/*
 * Lets the user type a product search keyword and opens CategoryDetailActivity with it. Both the
 * search button and the keyboard's search action call search(). search() trims the input, shows a
 * toast for an empty keyword, and otherwise hides the keyboard and starts the detail screen. The
 * ButterKnife bind in onCreate must run before any listener is attached, because the fields are
 * null until then.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.utils.ToastUtil;

/**
 * 搜索商品：输入关键字，在分类详情页（搜索模式）显示结果
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.et_search_info)
    EditText mEtSearchInfo;
    @BindView(R.id.btn_search)
    Button mBtnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must follow setContentView, because binding looks up the ids in the inflated layout.
        ButterKnife.bind(this);

        mToolbarTitle.setText("搜索");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mEtSearchInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions leaves
                // them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // Trimming makes input of only spaces count as empty, and "  phone " is sent as "phone".
        String keyword = mEtSearchInfo.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(this, "请输入要搜索的信息！");
            return;
        }
        hideKeyboard();
        Intent intent = new Intent(this, CategoryDetailActivity.class);
        // The same keyword goes under both the "Title" and "search" keys, which the receiving
        // screen reads separately.
        intent.putExtra("Title", keyword);
        intent.putExtra("search", keyword);
        // This screen is not finished, so going back returns here with the keyword still in the
        // field.
        startActivity(intent);
    }
}
