/*
 * Saves a shipping address, either as a new entry or as an update of the entry with the given id,
 * using the stored user token. Both paths share save(), which runs the request on the IO scheduler
 * and reports to the view on the main thread through onSaveResult alone. A network failure is
 * turned into a made-up HttpResult, so the view handles success, server failure and network
 * failure in the same callback.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;

import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.EditAddressPresenter;
import com.norberen.wlgmall.ui.view.EditAddressView;
import com.norberen.wlgmall.utils.SettingUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 新增、修改收货地址。界面没有出错回调，网络出错时交给它一个code为-1的结果。
 */
public class EditAddressPresenterImpl implements EditAddressPresenter {

    private Context context;
    private EditAddressView view;
    private ApiService api;

    public EditAddressPresenterImpl(Context context, EditAddressView view) {
        this.context = context;
        this.view = view;
        // Created once in the constructor, and both save paths use this proxy.
        api = RetrofitManager.getInstance().noCache().create(ApiService.class);
    }

    @Override
    public void addAddress(String name, String phone, String province, String city, String area, String detail, int isDefault) {
        // The token is read from settings at the moment of saving.
        save(api.addAddress(name, phone, province, city, area, detail, isDefault, SettingUtils.getUserToken(context)));
    }

    @Override
    public void updateAddress(String name, String phone, String province, String city, String area, String detail, int isDefault, int id) {
        // Every field is sent again together with id, which picks the stored address to overwrite.
        save(api.updateAddress(name, phone, province, city, area, detail, isDefault, id, SettingUtils.getUserToken(context)));
    }

    /**
     * Both public methods pass only the request to build. Scheduling and result delivery are the
     * same for adding and updating.
     */
    private void save(Observable<HttpResult> request) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult result) {
                        view.onSaveResult(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The code -1 differs from the value 1 that other presenters here treat as
                        // success, so a view that checks for 1 takes its failure branch and can
                        // show msg.
                        HttpResult result = new HttpResult();
                        result.code = -1;
                        result.msg = "网络连接失败，请稍后重试";
                        view.onSaveResult(result);
                    }
                });
    }
}
