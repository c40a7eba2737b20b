/*
 * Shows the signed-in user's profile, lets the user edit nickname, sex, birthday, address and QQ,
 * and sends the edits back. onCreate binds the views, wires the widgets, creates a
 * UserInfoPresenterImpl and asks it for the profile. Results come back through the UserInfoView
 * callbacks onUserInfoLoaded, onSubmitResult and onLoadError. The birthday string, address builder
 * and picker indexes are shared state: a load fills them, the pickers overwrite them, and submit
 * reads them into a SubmitUserInfoBean sent as JSON. A result code of -2 from either call clears
 * the login flag and opens LoginActivity, and its result decides whether to reload.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SubmitUserInfoBean;
import com.norberen.wlgmall.bean.UserInfoBean;
import com.norberen.wlgmall.event.CartChangeEvent;
import com.norberen.wlgmall.presenter.UserInfoPresenter;
import com.norberen.wlgmall.presenter.impl.UserInfoPresenterImpl;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.norberen.wlgmall.utils.CityPickerUtils;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.UserInfoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 此Activity为用户信息展示的Activity
 */

public class UserInfoActivity extends BaseActivity
		implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, UserInfoView {

	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.iv_user_info_avatar)
	ImageView mIvUserInfoAvatar;
	@BindView(R.id.ll_user_info_change_avatar)
	LinearLayout mLlUserInfoChangeAvatar;
	@BindView(R.id.et_user_info_nickname)
	EditText mEtUserInfoNickname;
	@BindView(R.id.rg_user_info_sex)
	RadioGroup mRgUserInfoSex;
	@BindView(R.id.tv_user_info_birthday)
	TextView mTvUserInfoBirthday;
	@BindView(R.id.rl_user_info_birthday)
	RelativeLayout mRlUserInfoBirthday;
	@BindView(R.id.tv_user_info_address)
	TextView mTvUserInfoAddress;
	@BindView(R.id.rl_user_info_address)
	RelativeLayout mRlUserInfoAddress;
	@BindView(R.id.tv_user_info_phone)
	TextView mTvUserInfoPhone;
	@BindView(R.id.et_user_info_qq)
	EditText mEtUserInfoQq;
	@BindView(R.id.sr_user_info)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.msv_user_info)
	MultiStateView mMultiStateView;

	/**
	 * Created in initViews and detached in onDestroy; onRefresh dereferences it, so initViews must
	 * run before loadData.
	 */
	private UserInfoPresenter presenter;
	@BindView(R.id.rb_user_info_male)
	RadioButton mRbUserInfoMale;
	@BindView(R.id.rb_user_info_female)
	RadioButton mRbUserInfoFemale;
	@BindView(R.id.rb_user_info_secret)
	RadioButton mRbUserInfoSecret;
	/**
	 * Built on the first birthday click and reused after that, so its starting date is set again
	 * on each later show.
	 */
	private TimePickerView datePicker;//选取生日
	/**
	 * Birthday as a "yyyy-MM-dd" string, set from the server on load and by the date picker, and
	 * sent unchanged by submit; it may be null or empty if neither has set it.
	 */
	private String birthday;
	/**
	 * Avatar URL from the last successful load, passed to ChangeAvatarActivity under
	 * "MESSAGE_KEY"; null until a load succeeds.
	 */
	private String avatarUrl;
	/**
	 * Taken once in initViews; only its year is read, to bound the birthday picker.
	 */
	private Calendar calendar;
	@BindView(R.id.btn_user_info_submit)
	Button mBtnSubmit;
	private OptionsPickerView addressPicker;
	//省市列表
	private ArrayList<IPickerViewData> provinces = new ArrayList<>();
	/**
	 * Parallel to provinces: cities.get(i) holds the cities of provinces.get(i), and
	 * CityPickerUtils.initData fills both.
	 */
	private ArrayList<ArrayList<IPickerViewData>> cities = new ArrayList<>();
	//保存用户选取地址的索引
	private int[] selectedIndexes = new int[2];
	/**
	 * Address text that submit sends. It holds the server address after a load and the picked
	 * "province city" text after a pick, and it stays empty when the server address is null or
	 * empty.
	 */
	private StringBuilder addressBuilder = new StringBuilder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		// Binding must happen before initViews, which calls methods on the bound views.
		ButterKnife.bind(this);
		initViews();
		// loadData runs before setListeners, but the request is answered through a later callback.
		loadData();
		setListeners();
	}

	private void initViews() {
		calendar = Calendar.getInstance();
		//工具栏
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mToolbarTitle.setText(R.string.user_info);
		//下拉刷新控件
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_main);
		//多状态布局
		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
				.findViewById(R.id.btn_error_reload)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadData();
					}
				});
		// The activity is passed both as the context and as the view that receives the callbacks.
		presenter = new UserInfoPresenterImpl(this, this);
		//初始化城市选择器数据源
		CityPickerUtils.initData(this, provinces, cities, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter is assigned only in initViews, so it is null if onCreate stopped before
		// that point.
		if (presenter != null) {
			presenter.detachView();
		}
	}

	//加载数据
	private void loadData() {
		// Shows the loading indicator and then calls onRefresh, the same method the swipe gesture
		// triggers, so a pull-to-refresh skips showLoading.
		showLoading();
		onRefresh();
	}

	//设置监听器
	private void setListeners() {
		mLlUserInfoChangeAvatar.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		mRlUserInfoBirthday.setOnClickListener(this);
		mRlUserInfoAddress.setOnClickListener(this);
	}

	@Override
	public void onLoadError(String msg) {
		super.onLoadError(msg);
		hideLoading();
		// Also stops the swipe spinner, so a failed pull-to-refresh does not leave it running.
		mSwipeRefreshLayout.setRefreshing(false);
		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
	}

	@Override
	public void onUserInfoLoaded(HttpResult<UserInfoBean> result) {
		// The spinner and loading indicator are cleared before the code is checked, so every
		// outcome ends them.
		mSwipeRefreshLayout.setRefreshing(false);
		hideLoading();
		// Code 1 fills the form, -2 sends the user to log in, and any other code shows the server
		// message and the error state.
		if (result.code == 1) {
			mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
			UserInfoBean data = result.data;
			ImageOptions options = new ImageOptions.Builder()
					.placeholder(R.drawable.user_img)
					.imageView(mIvUserInfoAvatar)
					.url(data.avatar)
					.build();
			ImageLoader.getInstance().loadImage(this, options);
			avatarUrl = data.avatar;
			mEtUserInfoNickname.setText(data.nickName);
			// Sex codes -1, 0 and 1 check the secret, male and female buttons; any other value
			// leaves the group as it was. submit reverses the same mapping.
			switch (data.userInfo.sex) {
				case -1:
					mRbUserInfoSecret.setChecked(true);
					break;
				case 0:
					mRbUserInfoMale.setChecked(true);
					break;
				case 1:
					mRbUserInfoFemale.setChecked(true);
					break;
			}
			birthday = data.userInfo.birthday;
			mTvUserInfoBirthday.setText(data.userInfo.birthday);
			// Reset before appending so that a reload replaces the previous address instead of
			// extending it. A null or empty address becomes "", so submit then sends an empty
			// string while the label shows the raw value.
			addressBuilder.setLength(0);
			addressBuilder.append(TextUtils.isEmpty(data.userInfo.address) ? "" : data.userInfo.address);
			mTvUserInfoAddress.setText(data.userInfo.address);
			mTvUserInfoPhone.setText(data.phone);
			mEtUserInfoQq.setText(data.userInfo.qq);
		} else if (result.code == -2) {
			if (result.msg != null) {
				ToastUtil.show(this, result.msg);
			}
			// Login is started for a result with request code 1; onActivityResult handles the
			// outcome.
			navigateToLogin();
		} else {
			if (result.msg != null) {
				ToastUtil.show(this, result.msg);
			}
			mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
		}

	}

	//跳转到登录页面
	private void navigateToLogin() {
		// Clears the stored login flag before opening the login screen.
		SettingUtils.setLoginState(this, false);
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * 此处如果用户不是登录状态结束页面跳到登录界面登录后，需要刷新个人数据，否则页面默认不显示任何数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, for any request code, opens MainActivity without
		// finishing this activity. RESULT_OK repeats loadData's two steps to reload the profile.
		if (resultCode != RESULT_OK) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			showLoading();
			onRefresh();
		}
	}

	@Override
	public void onSubmitResult(HttpResult result) {
		// On code 1 a CartChangeEvent is posted on RxBus for its subscribers, and the form keeps
		// the submitted values without reloading. Code -2 shows the message and sends the user to
		// log in, as onUserInfoLoaded does.
		if (result.code == 1) {
			ToastUtil.show(this, "修改信息成功！");
			RxBus.getInstance().post(new CartChangeEvent());
		} else if (result.code == -2) {
			ToastUtil.show(this, result.msg);
			navigateToLogin();
		} else {
			ToastUtil.show(this, result.msg);
		}
	}

	@Override
	public void onRefresh() {
		// Shared by swipe-to-refresh, loadData and the return from login; the answer arrives later
		// in onUserInfoLoaded or onLoadError.
		presenter.getUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_user_info_birthday:
				showBirthdayPicker();
				break;
			case R.id.rl_user_info_address:
				showAddressPicker();
				break;
			case R.id.btn_user_info_submit:
				submit();
				break;
			case R.id.ll_user_info_change_avatar:
				// Passes the avatar URL from the last successful load, or null if none has
				// succeeded.
				startActivity(new Intent(this, ChangeAvatarActivity.class).putExtra("MESSAGE_KEY", avatarUrl));
				break;
		}
	}

	//展示选取所在地
	private void showAddressPicker() {
		LogUtil.debug("mProvinces :" + provinces.toString() + "mCities :" + cities.toString());
		// The picker is built once, and its listener looks up provinces and cities by index, so
		// both lists must keep the same order between openings.
		if (addressPicker == null) {
			addressPicker = new OptionsPickerView(this);
			addressPicker.setPicker(provinces, cities, true);
			addressPicker.setTitle("选择所在地");
			addressPicker.setCyclic(false);
			addressPicker.setCancelable(true);
			//选中省市后的回调
			addressPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					// Example: options1 = 2 and option2 = 0 give the text of provinces[2], a
					// space, then the text of cities[2][0]. options3 is ignored because only two
					// levels are set.
					String address = provinces.get(options1).getPickerViewText()
							+ " "
							+ cities.get(options1).get(option2).getPickerViewText();
					//保存被选中的省市索引，以便用户再一次选取时默认选则上次选取的位置
					selectedIndexes[0] = options1;
					selectedIndexes[1] = option2;
					addressBuilder.setLength(0);
					addressBuilder.append(address);
					mTvUserInfoAddress.setText(address);
				}
			});
		}
		//默认选中用户上一次选取的位置，如果没有选取过则为0,0
		addressPicker.setSelectOptions(
				selectedIndexes[0],
				selectedIndexes[1]
		);
		addressPicker.show();
	}

	//展示选取生日
	private void showBirthdayPicker() {
		if (datePicker == null) {
			datePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
			// The year wheel runs from 100 years before the current year up to the current year,
			// 101 years in all, using the calendar taken in initViews.
			datePicker.setRange((calendar.get(Calendar.YEAR) - 100), calendar.get(Calendar.YEAR));//年份范围
			//如果有生日就默认显示生日，否则默认为当前日期
			if (!TextUtils.isEmpty(birthday)) {
				datePicker.setTime(parseDate(birthday));
			} else {
				datePicker.setTime(new Date());
			}
			datePicker.setCyclic(false);
			datePicker.setCancelable(true);
			//设置选取成功的监听
			datePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date) {
					// Formatted with the same "yyyy-MM-dd" pattern that parseDate reads, so a date
					// picked here parses back to the same day on the next opening.
					String birth = formatDate(date);
					birthday = birth;
					mTvUserInfoBirthday.setText(birth);
				}
			});
		} else {
			//再次显示的时候要更新默认的数据，以免上次修改后的日期不显示
			datePicker.setTime(TextUtils.isEmpty(birthday) ? new Date() : parseDate(birthday));
		}
		datePicker.show();

	}

	//当用户按下返回键时要优先关闭正在显示的选择器
	@Override
	public void onBackPressed() {
		// The date picker is checked first. Each back press closes at most one picker, and the
		// activity handles the press only when neither picker is showing.
		if (datePicker != null && datePicker.isShowing()) {
			datePicker.dismiss();
		} else if (addressPicker != null && addressPicker.isShowing()) {
			addressPicker.dismiss();
		} else {
			super.onBackPressed();
		}

	}

	//格式化日期
	private String formatDate(Date date) {
		// A new formatter is made on each call, using the default locale and time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(date);
	}

	//解析出生日期
	private Date parseDate(String date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date parseDate = null;
		try {
			// On a ParseException the stack trace is printed and null is returned.
			parseDate = dateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return parseDate;
	}

	private void submit() {
		// Trimmed, so a nickname of only spaces counts as empty and stops the submit before any
		// request.
		String nickname = mEtUserInfoNickname.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			ToastUtil.show(this, "昵称不能为空！");
			return;
		}
		SubmitUserInfoBean userInfoBean = new SubmitUserInfoBean();
		userInfoBean.nickName = nickname;
		// Maps the checked button back to the codes read in onUserInfoLoaded. If no button is
		// checked, no case matches and sex keeps the bean's initial value.
		switch (mRgUserInfoSex.getCheckedRadioButtonId()) {
			case R.id.rb_user_info_male:
				userInfoBean.sex = 0;
				break;
			case R.id.rb_user_info_female:
				userInfoBean.sex = 1;
				break;
			case R.id.rb_user_info_secret:
				userInfoBean.sex = -1;
				break;
		}
		userInfoBean.birthday = birthday;
		userInfoBean.address = addressBuilder.toString();
		// An empty QQ box leaves the bean's qq field unassigned instead of setting it to "".
		String qq = mEtUserInfoQq.getText().toString().trim();
		if (!TextUtils.isEmpty(qq)) {
			userInfoBean.qq = qq;
		}
		// The bean is serialized with Gson and handed to the presenter; the outcome returns
		// through onSubmitResult.
		presenter.submitUserInfo(new Gson().toJson(userInfoBean));
	}
}
