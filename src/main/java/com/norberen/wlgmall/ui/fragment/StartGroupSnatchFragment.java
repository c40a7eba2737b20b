/*
 * Shows a paged grid of group products with pull-to-refresh and loading of further pages on
 * scroll, all fetched through a GroupProductPresenter that reports back through showProducts,
 * showMoreProducts, showAddCircleResult and showError. Selecting a product arrives as a
 * ProductSelectedEvent on the RxBus and opens a password dialog. Confirming it calls addCircle for
 * that product, and success posts a CircleAddedEvent. Response code 1 means success, and -2 sends
 * the user to LoginActivity, whose result either reloads the list or opens MainActivity.
 */
package com.norberen.wlgmall.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.bean.GroupProduct;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.event.CircleAddedEvent;
import com.norberen.wlgmall.event.ProductSelectedEvent;
import com.norberen.wlgmall.presenter.GroupProductPresenter;
import com.norberen.wlgmall.presenter.impl.GroupProductPresenterImpl;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.StartGroupSnatchView;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.MainActivity;
import com.norberen.wlgmall.ui.adapter.GroupSnatchAdapter;
import com.norberen.wlgmall.ui.widget.BaseDialog;
import com.norberen.wlgmall.ui.widget.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

public class StartGroupSnatchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, StartGroupSnatchView {

    @BindView(R.id.gv_start_group_snatch)
    GridViewWithHeaderAndFooter mGvStartGroupSnatch;
    @BindView(R.id.msv_start_group_snatch)
    MultiStateView mMsvStartGroupSnatch;
    @BindView(R.id.sr_start_group_snatch)
    SwipeRefreshLayout mSrStartGroupSnatch;

    private ProgressBar footerProgress;
    private TextView footerText;

    /**
     * Set when onScroll asks for the next page and cleared by showMoreProducts or showError, so
     * only one loadMore request is outstanding at a time.
     */
    private boolean loadingMore;
    /**
     * True once a response reports isHasNext false; onScroll then stops requesting pages until a
     * later response resets it.
     */
    private boolean noMoreData;
    private GroupSnatchAdapter adapter;
    private List<GroupProduct.ResultBean> products;
    private GroupProductPresenter presenter;
    private Subscription busSubscription;
    private BaseDialog passwordDialog;
    private EditText passwordEditText;
    private CheckBox noPasswordCheckBox;
    /**
     * Product from the most recent ProductSelectedEvent; snatchWithPassword sends its id with the
     * chosen password.
     */
    private GroupProduct.ResultBean selectedProduct;

    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_start_group_snatch, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        mSrStartGroupSnatch.setOnRefreshListener(this);
        mSrStartGroupSnatch.setColorSchemeResources(R.color.color_main);
        // Pull-to-refresh starts disabled; onScroll turns it on only while the grid sits exactly
        // at its top, and an empty first page also turns it on.
        mSrStartGroupSnatch.setEnabled(false);

        mGvStartGroupSnatch.setOnScrollListener(this);

        presenter = new GroupProductPresenterImpl(getContext(), this);

        // The error state's reload button shows the loading view again and re-requests the first
        // page.
        mMsvStartGroupSnatch.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            public void onClick(View request) {
                showLoading();
                onRefresh();
            }
        });

        // The subscription is kept so onDestroy can unsubscribe it.
        busSubscription = RxBus.getInstance().toObservable(ProductSelectedEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object event) {
                onProductSelected((ProductSelectedEvent) event);
            }

            public void onProductSelected(final ProductSelectedEvent data) {
                LogUtil.log("data.id:" + data.product.id);
                selectedProduct = data.product;
                // The dialog and its views are built on the first selection only and then reused,
                // so later selections just update selectedProduct and show it again.
                if (passwordDialog == null) {
                    passwordDialog = new BaseDialog(getContext(), android.R.style.ThemeOverlay_Material_Dialog_Alert);
                    View view = View.inflate(getContext(), R.layout.layout_start_group_snatch_dialog, null);
                    passwordEditText = view.findViewById(R.id.et_start_group_snatch_dialog);
                    noPasswordCheckBox = view.findViewById(R.id.cbx_start_group_snatch_dialog);
                    // Checking the no-password box disables and clears the password field, so no
                    // typed text survives into that path.
                    noPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                            if (isChecked) {
                                passwordEditText.setEnabled(false);
                                passwordEditText.setText("");
                            } else {
                                passwordEditText.setEnabled(true);
                            }
                        }
                    });

                    view.findViewById(R.id.btn_ensure_start_group_snatch_dialog).
                            setOnClickListener(new View.OnClickListener() {
                        public void onClick(View password) {
                            GroupProduct.ResultBean product = data.product;
                            String password1 = passwordEditText.getText().toString().trim();
                            // The no-password path sends an empty string. Otherwise the trimmed
                            // input must be at least 6 characters: "12345" only shows a toast and
                            // keeps the dialog open. On both sending paths the field and checkbox
                            // are reset before the request, so the reused dialog opens blank next
                            // time.
                            if (noPasswordCheckBox.isChecked()) {
                                passwordDialog.dismiss();
                                showLoading();
                                passwordEditText.setText("");
                                noPasswordCheckBox.setChecked(false);
                                snatchWithPassword("");
                            } else if ((password1 == null) || (password1.length() < 6)) {
                                ToastUtil.show(getContext(), "请输入正确长度的密码！");
                            } else {
                                passwordDialog.dismiss();
                                showLoading();
                                passwordEditText.setText("");
                                noPasswordCheckBox.setChecked(false);
                                snatchWithPassword(password1);
                            }
                        }
                    });

                    view.findViewById(R.id.btn_cancel_start_group_snatch_dialog)
                            .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Clears the inputs before dismissing so the next selection starts
                            // with an empty field and an unchecked box.
                            if (passwordDialog != null) {
                                passwordEditText.setText("");
                                noPasswordCheckBox.setChecked(false);
                                passwordDialog.dismiss();
                            }
                        }
                    });

                    // Cancelling the dialog without either button resets the inputs the same way
                    // the cancel button does.
                    passwordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            passwordEditText.setText("");
                            noPasswordCheckBox.setChecked(false);
                        }
                    });
                    passwordDialog.setContentView(view);
                }
                passwordDialog.show();
            }
        });
    }

    private void snatchWithPassword(String password) {
        // Without a selected product no request is sent and the loading view shown by the caller
        // stays up.
        if (selectedProduct != null) {
            presenter.addCircle(String.valueOf(selectedProduct.id), password);
        }
    }

    @Override
    protected void loadData() {
        // The footer must exist before any response arrives, because updateFooterState writes to
        // footerProgress and footerText.
        addFooterView();
        showLoading();
        onRefresh();
    }

    private void addFooterView() {
        View footerView = View.inflate(getContext(), R.layout.footer_category_detail, null);
        footerProgress = footerView.findViewById(R.id.footer_pb);
        footerText = footerView.findViewById(R.id.footer_text);
        mGvStartGroupSnatch.addFooterView(footerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and the bus subscription created in initViews.
        if (presenter != null) {
            presenter.destroy();
        }
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        hideLoading();
        mSrStartGroupSnatch.setRefreshing(false);
        loadingMore = false;
    }

    @Override
    public void showProducts(HttpResult<GroupProduct> products) {
        int code = products.code;
        hideLoading();
        mSrStartGroupSnatch.setRefreshing(false);
        if (code == 1) {
            GroupProduct data = products.data;
            List<GroupProduct.ResultBean> results = data.result;
            if (results != null && results.size() != 0) {
                mMsvStartGroupSnatch.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // Passes true when the server reports no next page, which marks the footer as
                // finished.
                updateFooterState(!data.isHasNext);
                if (this.products == null) {
                    this.products = new ArrayList<>();
                }
                this.products.clear();
                this.products.addAll(results);
                if (adapter == null) {
                    adapter = new GroupSnatchAdapter(getContext(), R.layout.item_group_snatch, this.products);
                    mGvStartGroupSnatch.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            } else {
                mMsvStartGroupSnatch.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                mSrStartGroupSnatch.setEnabled(true);
            }
        } else if (products.code == -2) {
            ToastUtil.show(getContext(), products.msg);
            gotoLogin();
        } else {
            ToastUtil.show(getContext(), products.msg);
            mMsvStartGroupSnatch.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * An argument of true stores noMoreData, shows the no-more-data text and hides the spinner;
     * false shows the loading text with a visible spinner.
     */
    public void updateFooterState(boolean hasData) {
        noMoreData = hasData;
        if (hasData) {
            footerText.setText(R.string.no_more_data);
            footerProgress.setVisibility(View.GONE);
        } else {
            footerText.setText(R.string.loading);
            footerProgress.setVisibility(View.VISIBLE);
        }
    }

    private void gotoLogin() {
        // Clears the stored login state before opening LoginActivity with request code 1.
        SettingUtils.setLoginState(getContext(), false);
        startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning without logging in opens MainActivity; a successful login reloads the first
        // page.
        if (resultCode != Activity.RESULT_OK) {
            // onActivityResult checks only the result code: anything other than RESULT_OK opens
            // MainActivity, and RESULT_OK reloads the first page.
            startActivity(new Intent(getContext(), MainActivity.class));
        } else {
            onRefresh();
        }
    }

    @Override
    public void showMoreProducts(HttpResult<GroupProduct> products) {
        loadingMore = false;
        if (products.code == 1) {
            GroupProduct data = products.data;
            updateFooterState(!data.isHasNext);
            List<GroupProduct.ResultBean> results = data.result;
            if (results != null) {
                this.products.addAll(results);
                adapter.notifyDataSetChanged();
            }
        } else if (products.code == -2) {
            ToastUtil.show(getContext(), products.msg);
            gotoLogin();
        } else {
            ToastUtil.show(getContext(), products.msg);
            mMsvStartGroupSnatch.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void showAddCircleResult(HttpResult<String> result) {
        // Hides the loading view that the dialog's confirm button showed before sending the
        // request.
        hideLoading();
        if (result.code == 1) {
            ToastUtil.show(getContext(), "添加圈子成功！");
            // Other screens listening on the bus learn that a circle was added.
            RxBus.getInstance().post(new CircleAddedEvent());
        } else {
            if (result.code == -2) {
                ToastUtil.show(getContext(), result.msg);
                gotoLogin();
            } else {
                ToastUtil.show(getContext(), result.msg);
            }
        }
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pull-to-refresh is enabled only when item 0 is the first visible item and its top edge
        // is at 0. With no child views the method returns early and skips the load-more check.
        if (view.getFirstVisiblePosition() == 0) {
            View firstChild = view.getChildAt(0);
            if (firstChild == null) {
                return;
            }
            int top = firstChild.getTop();
            if (top == 0) {
                mSrStartGroupSnatch.setEnabled(true);
            } else {
                mSrStartGroupSnatch.setEnabled(false);
            }
        } else {
            mSrStartGroupSnatch.setEnabled(false);
        }
        // Reaching the last adapter position starts loading the next page. For example, with a
        // count of 21 the request fires when position 20 becomes visible. Later scroll callbacks
        // send nothing more until the response clears loadingMore, or once noMoreData is set.
        if (view.getLastVisiblePosition() == view.getAdapter().getCount() - 1) {
            if (noMoreData) {
                LogUtil.log("没有更多数据 直接返回");
            } else {
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadMore();
                }
            }
        }
    }

}
