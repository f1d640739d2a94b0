/*
 * Confirms the exchange of one goods item. It reads forestGoodsId from the intent extras and loads
 * the goods detail. On success it starts loading the user's default address, then fills the
 * screen, using the item's capacity value as the unit price, the total and the amount to pay. The
 * user can pick another address through MineChooseAddrActivity, whose result replaces
 * takeDeliveryInfoId. The counter's focus-loss callback recomputes the totals from the capacity
 * stored by setView. The confirm button creates the order only once takeDeliveryInfoId holds a
 * nonzero id, then shows a success or failure dialog.
 */
package com.caldatec.dianlin.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.baserx.RxHelper;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.CreatOrderDetail;
import com.caldatec.dianlin.beans.GoodsDetailBean;
import com.caldatec.dianlin.beans.MineChooseAddrBean;
import com.caldatec.dianlin.beans.MineMainBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.TitleLayout;
import com.caldatec.dianlin.views.subadd.IntSubAndAddView;

import java.math.BigDecimal;

/**
 * @desc : 订单详情->确认
 */


public class SureOrderExchangeActivity extends BaseActivity {


	@BindView(R.id.title)
	TitleLayout title;
	@BindView(R.id.img_pic)
	ImageView imgPic;
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.price_pic)
	ImageView pricePic;
	@BindView(R.id.price)
	TextView price;
	@BindView(R.id.add_sub)
	IntSubAndAddView addSub;
	@BindView(R.id.price_sf_pic)
	ImageView priceSfPic;
	@BindView(R.id.total_price_pic)
	ImageView totalPricePic;
	@BindView(R.id.total_price)
	TextView totalPrice;
	@BindView(R.id.add_name)
	TextView addName;
	/**
	 * Set only by the counter's focus-loss callback. addOrder sends it in the count position.
	 */
	private int count;
	/**
	 * Last total shown, computed as counter value × capacity, e.g. 3 × 20 = 60.
	 */
	private BigDecimal multiply;
	private int orderId;
	/**
	 * Null until getUserData or onActivityResult sets it, and 0 when the user has no saved
	 * address; the confirm button rejects both.
	 */
	private Integer takeDeliveryInfoId;
	/**
	 * Taken from the extras "forestGoodsId"; used both to fetch the goods detail and as the typeId
	 * of the created order.
	 */
	private int forestGoodsId;
	@BindView(R.id.add_tel)
	TextView addTel;
	@BindView(R.id.pay_price)
	TextView payPrice;
	@BindView(R.id.add_address)
	TextView addAddress;
	@BindView(R.id.rl_address)
	RelativeLayout rlAddress;
	/**
	 * Per-unit value from the goods detail, set in setView; the counter callback multiplies by it.
	 */
	private Integer capacity;
	private GoodsDetailBean goodsDetailBean;

	@Override
	public int getLayoutId() {
		return R.layout.activity_sure_order_exchange;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		initData();
		// Relies on setView having already set capacity, since the callback unboxes it into a
		// BigDecimal.
		addSub.setOnEdChangeListener(new IntSubAndAddView.OnEdChangeListener() {

			@Override
			public void onEdChangeListener(View v, int num, boolean hasFocus) {
				// Totals change only when the counter field loses focus, not on every keystroke;
				// both the total and the pay text get the same product.
				if (!hasFocus) {
					count = num;
					BigDecimal decimal = new BigDecimal(num);
					multiply = decimal.multiply(new BigDecimal(capacity));
					totalPrice.setText(multiply + "");
					payPrice.setText(multiply + "");

				}

			}
		});
	}

	/**
	 * Without extras nothing is requested, so forestGoodsId stays 0 and the screen stays unfilled.
	 */
	private void initData() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		if (extras != null) {
			forestGoodsId = intent.getExtras().getInt("forestGoodsId");
			getInData(forestGoodsId);
		}

	}

	/**
	 * Argument order is address, phone, name, while the views are set name first; callers must
	 * keep this order.
	 */
	private void setAddress(final String address,final String phone ,final String userName) {

		addName.setText(userName);
		addAddress.setText(address);
		addTel.setText(phone);
	}

	/**
	 * The three price texts start at capacity, the value of one unit. A null minimum and a null
	 * increment each fall back to 1 before they are passed to the counter.
	 */
	private void setView(GoodsDetailBean goodsDetailBean) {
		this.goodsDetailBean = goodsDetailBean;
		capacity = goodsDetailBean.getCapacity();
		String capacityIcon = goodsDetailBean.getCapacityIcon();
		String title = goodsDetailBean.getTitle();
		String url = goodsDetailBean.getUrl();
		GliderHelper.loadRoundImage(url, imgPic, 3, null);
		name.setText(title + "");
		GliderHelper.loadImage(capacityIcon, pricePic);
		GliderHelper.loadImage(capacityIcon, priceSfPic);
		GliderHelper.loadImage(capacityIcon, totalPricePic);
		price.setText(capacity + "");
		totalPrice.setText(capacity + "");
		payPrice.setText(capacity + "");
		Integer minNumber = goodsDetailBean.getMinNumber();
		if (minNumber == null) {
			minNumber = 1;
		} else {
			minNumber = goodsDetailBean.getMinNumber();
		}

		// After the default above, minNumber is never null here, so this block always runs.
		if (minNumber != null) {
			addSub.setCanEdit(false);
			Integer addN;
			if (goodsDetailBean.getIncremental() != null) {
				addN = goodsDetailBean.getIncremental();
			} else {
				addN = 1;
			}
			addSub.setNumDefult(minNumber);
			addSub.setAddNum(addN);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * rl_address starts the chooser with request code Address_result, which onActivityResult must
	 * match; rl_msg has no action.
	 */
	@OnClick({R.id.rl_address, R.id.btn_ok, R.id.rl_msg})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_address:
				startActivityForResult(MineChooseAddrActivity.class, AppConfig.Address_result);
				break;
			case R.id.btn_ok:
				// Stops with a toast if no address is loaded or the user has none. Otherwise it
				// orders with fixed values isCoin 0, type 4 and subType 1, the goods id as typeId
				// and the count field as quantity.
				if (takeDeliveryInfoId == null || takeDeliveryInfoId == 0) {
					showShortToast("请选择收货地址!");
					return;
				}
				//目前写死
				addOrder(takeDeliveryInfoId, 0, forestGoodsId, 4, 1,count, "商品兑换");
				break;
			case R.id.rl_msg:
				break;

		}
	}

	/**
	 * The address request is only started before setView, and its result arrives asynchronously,
	 * so setView normally fills the goods views first.
	 */
	private void getInData(int id) {
		mRxManager.add(Api.getDefault().getGoodsDetail(id).compose(RxHelper.handleResult())
				.subscribe(new RxSubscriber<GoodsDetailBean>(mContext, true) {

					@Override
					protected void _onNext(GoodsDetailBean goodsDetailBean) {
						getUserData();
						setView(goodsDetailBean);
					}

					@Override
					protected void _onError(String message) {
						showShortToast(message);
					}
				}));
	}


	/**
	 * Shared by both outcomes of addOrder: content goes to tv_msg and msg to tv_content. Back
	 * dismisses the dialog, an outside touch does not, and tv_sure closes it.
	 */
	private void initCancelDialog(String content,String msg) {
		final Dialog mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
		View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_exchange_order, null);
		mDialog.setContentView(inflate);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);
		TextView textContent = inflate.findViewById(R.id.tv_msg);
		TextView textSure = inflate.findViewById(R.id.tv_content);
		textSure.setText(msg);
		textContent.setText(content);
		View viewById = inflate.findViewById(R.id.tv_sure);
		viewById.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		mDialog.show();

	}

	/**
	 * The result is used only when isSuccess is true. With no address the id becomes 0 and
	 * placeholder text is shown, so confirming asks the user to pick an address.
	 */
	private void getUserData() {
		mRxManager.add(Api.getDefault().getUserData()
				.compose(RxSchedulers.<MineMainBean>io_main())
				.subscribe(new RxSubscriber<MineMainBean>(mContext, true) {
					@Override
					protected void _onNext(MineMainBean mineMainBean) {
						if (mineMainBean.isSuccess()) {
							MineMainBean.DataBean.AddressBean address = mineMainBean.getData().getAddress();
							if (address != null) {
								String address1 = address.getAddress();
								String phone = address.getPhone();
								String userAddressName = address.getUserAddressName();
								setAddress(address1,phone,userAddressName);
								takeDeliveryInfoId = address.getTakeDeliveryInfoId();


							} else {
								takeDeliveryInfoId = 0;
								setAddress("未设置地址,点击添加","--/--","--/--");
							}
						}
					}

					@Override
					protected void _onError(String message) {
						showShortToast(message);
					}
				}));
	}


	/**
	 * The success dialog appears only for a non-null result; any error shows the failure dialog
	 * with the server message.
	 */
	private void addOrder(Integer takeDeliveryInfoId, Integer isCoin, Integer typeId, Integer type, Integer subType, Integer count, String orderRemark) {
		mRxManager.add(Api.getDefault().creatOrder(takeDeliveryInfoId, isCoin, typeId, type, subType, count, null)
				.compose(RxHelper.handleResult()).subscribe(new RxSubscriber<CreatOrderDetail>(mContext, true){
			@Override
			protected void _onNext(CreatOrderDetail creatOrderDetail) {
				if (creatOrderDetail!=null){
					initCancelDialog("兑换成功","已兑换成功，正在努力备货中");

				}


			}

			@Override
			protected void _onError(String message) {
				initCancelDialog("兑换失败",message);
			}
		}));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must equal Address_result. The chosen address
		// arrives as the serializable extra "address" and replaces both the id and the shown text.
		if (requestCode==AppConfig.Address_result&&resultCode==AppConfig.Address_result){
			Bundle extras = data.getExtras();
			MineChooseAddrBean.DataBean dataBean = (MineChooseAddrBean.DataBean) extras.getSerializable("address");
			String address = dataBean.getAddress();
			String userAddressName = dataBean.getUserAddressName();
			String phone = dataBean.getPhone();
			takeDeliveryInfoId = dataBean.getTakeDeliveryInfoId();
			setAddress(address,phone,userAddressName);
		}
	}
}
