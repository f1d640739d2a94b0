/*
 * Declares the app's server calls as a Retrofit interface, so there is no state and no required
 * call order between methods. Each method pairs a relative path with the form fields to post and
 * with the type the response body is parsed into. Each method returns an rx Observable, and
 * Retrofit's Rx adapter sends a new request each time that Observable is subscribed. Several paths
 * are declared more than once, with different field sets or result types, so the caller chooses
 * how a reply is read by choosing the method. List calls page with the form keys page.currentPage
 * and page.showCount.
 */
package com.caldatec.dianlin.api;

import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.ActivityDetailBean;
import com.caldatec.dianlin.beans.ActivityListBean;
import com.caldatec.dianlin.beans.AliOrderBean;
import com.caldatec.dianlin.beans.AppVersion;
import com.caldatec.dianlin.beans.BankCardBean;
import com.caldatec.dianlin.beans.BaseCommonBean;
import com.caldatec.dianlin.beans.BrokenLineBean;
import com.caldatec.dianlin.beans.CreatOrderDetail;
import com.caldatec.dianlin.beans.CreatSaleOrderDetail;
import com.caldatec.dianlin.beans.DianLinBannerBean;
import com.caldatec.dianlin.beans.DianLinListBean;
import com.caldatec.dianlin.beans.GoodsDetailBean;
import com.caldatec.dianlin.beans.GreenWoodBean;
import com.caldatec.dianlin.beans.GreenWoodEnergyBean;
import com.caldatec.dianlin.beans.GreenWoodSuccess;
import com.caldatec.dianlin.beans.HeadLinesBean;
import com.caldatec.dianlin.beans.HomeMainBean;
import com.caldatec.dianlin.beans.MessageListBean;
import com.caldatec.dianlin.beans.MineAccountUseBean;
import com.caldatec.dianlin.beans.MineActivityDetailBean;
import com.caldatec.dianlin.beans.MineActivityListBean;
import com.caldatec.dianlin.beans.MineActivitysBean;
import com.caldatec.dianlin.beans.MineAssetsBean;
import com.caldatec.dianlin.beans.MineBankCardBean;
import com.caldatec.dianlin.beans.MineCanPickUpBean;
import com.caldatec.dianlin.beans.MineChooseAddrBean;
import com.caldatec.dianlin.beans.MineDetailCmpBean;
import com.caldatec.dianlin.beans.MineExchangeBean;
import com.caldatec.dianlin.beans.MineFundRecordBean;
import com.caldatec.dianlin.beans.MineGiveGoodsBean;
import com.caldatec.dianlin.beans.MineGiveGoodsDetailBean;
import com.caldatec.dianlin.beans.MineHoldTreeBean;
import com.caldatec.dianlin.beans.MineIncomeBean;
import com.caldatec.dianlin.beans.MineJoinActivityBean;
import com.caldatec.dianlin.beans.MineLdRecordBean;
import com.caldatec.dianlin.beans.MineMainBean;
import com.caldatec.dianlin.beans.MineOrderDetailBean;
import com.caldatec.dianlin.beans.MineOrdersBean;
import com.caldatec.dianlin.beans.MinePickedUpBean;
import com.caldatec.dianlin.beans.MineRedmpRecordBean;
import com.caldatec.dianlin.beans.MineTraOrderBean;
import com.caldatec.dianlin.beans.MineTraRecordBean;
import com.caldatec.dianlin.beans.MineTreeRewardBean;
import com.caldatec.dianlin.beans.MissionRewardsBean;
import com.caldatec.dianlin.beans.NewsBean;
import com.caldatec.dianlin.beans.OrderBean;
import com.caldatec.dianlin.beans.ShopListBean;
import com.caldatec.dianlin.beans.TermDetailBean;
import com.caldatec.dianlin.beans.UploadToken;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.beans.WxPayBean;
import com.caldatec.dianlin.beans.YPayOrderDetailBean;

import java.math.BigDecimal;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * api地址的接口管理
 */
public interface ApiService {

    /**
     * Posts phone, password and registrationId as an url-encoded form body, and parses the reply
     * into BaseRespose carrying a UserBean. A null String argument is skipped by Retrofit, so that
     * key is left out of the body.
     */
    @FormUrlEncoded
    @POST("login.json")//登录
    Observable<BaseRespose<UserBean>> login(@Field("phone") String phone,
                                            @Field("password") String password,
                                            @Field("registrationId") String registrationId);

    @POST("loginOut.json")//退出登录
    Observable<BaseRespose> loginOut();

    /**
     * The wire key comes from the annotation, not the parameter name: photo is posted as "icon". A
     * null type is boxed and is left out of the body.
     */
    @FormUrlEncoded
    @POST("otherWiseLogin.json")//第三方登录
    Observable<BaseRespose<UserBean>> otherWiseLogin(@Field("userName") String userName,
                                                     @Field("nickName") String nickName,
                                                     @Field("icon") String photo,
                                                     @Field("sex") String sex,
                                                     @Field("type") Integer type);

    /**
     * The phone argument goes out under the key "userName", not "phone". userId is a primitive
     * long, so it is always posted, even as 0.
     */
    @FormUrlEncoded
    @POST("otherWiseBand.json")
        //第三方登录绑定手机
    Observable<BaseRespose<UserBean>> otherWiseBand(@Field("userId") long userId,
                                                    @Field("userName") String phone,
                                                    @Field("type") Integer type);

    /**
     * Posts to regNew.json with an SMS code instead of a password. It returns the same BaseRespose
     * of UserBean as login, so callers can handle both replies the same way.
     */
    @FormUrlEncoded
    @POST("regNew.json")
        //登录-注册-验证码
    Observable<BaseRespose<UserBean>> loginMsg(@Field("phone") String phone,
                                               @Field("code") String code,
                                               @Field("registrationId") String registrationId);

    /**
     * Any null String, such as an empty invite passed as null, is left out of the form rather than
     * posted as an empty value.
     */
    @FormUrlEncoded
    @POST("reg.json")
        //注册
    Observable<BaseRespose<UserBean>> register(@Field("phone") String phone,
                                               @Field("password") String password,
                                               @Field("code") String code,
                                               @Field("invite") String invite,
                                               @Field("registrationId") String registrationId);

    /**
     * Takes the new password together with the SMS code for the phone; the reply is parsed into
     * UserBean like the other login calls.
     */
    @FormUrlEncoded
    @POST("findPwd.json")
        //忘记密码
    Observable<BaseRespose<UserBean>> forgetPassword(@Field("phone") String phone,
                                                     @Field("password") String password,
                                                     @Field("code") String code);

    /**
     * Returns a raw BaseRespose, so only the response envelope is read.
     */
    @FormUrlEncoded
    @POST("ucenter/user/sms.json")
        //获取验证码
    Observable<BaseRespose> getVerifyCode(@Field("phone") String phone,
                                          @Field("templateCode") String templateCode,
                                          @Field("key") String key);
    /**
     * key is the same key getVerifyCode sends.
     */
    @FormUrlEncoded
    @POST("ucenter/user/binging")
        //绑定银行卡
    Observable<BaseRespose> addBankCard(@Field("cardNumber") String cardNumber, @Field("key") String key);

    /**
     * The two photo arguments are plain String form values, not multipart file parts; this
     * interface has no multipart methods.
     */
    @FormUrlEncoded
    @POST("ucenter/user/auth.json")
        //实名认证
    Observable<BaseRespose> realName(@Field("userName") String userName,
                                     @Field("idCard") String idCard,
                                     @Field("frontPhoto") String frontPhoto,
                                     @Field("backPhoto") String backPhoto);


    /**
     * Bodyless POST; the reply is parsed into UploadToken inside BaseRespose.
     */
    @POST("oss/qiniu/gettoken.json")//系统
    Observable<BaseRespose<UploadToken>> uploadToken();

    /**
     * versionCode is a String, so it is posted exactly as the caller formats it. A null source
     * drops that key.
     */
    @FormUrlEncoded
    @POST("appVersion/getByCode")//系统
    Observable<BaseRespose<AppVersion>> cheackVersion(@Field("versionCode") String versionCode, @Field("source") String source);

    @GET
    @Streaming
    Observable<ResponseBody> downloadLatestFeature(@Url String fileUrl);

    //资讯
    @FormUrlEncoded
    @POST("cms/news/pagelist")
    Observable<BaseRespose<HeadLinesBean>> getHeadLinesDatas(@Field("tag") String tag,
                                                             @Field("type") int type,
                                                             @Field("page.currentPage") int currentPage,
                                                             @Field("page.showCount") int showCount);

    /**
     * type and both paging values are primitives, so all three keys are posted on every call; a 0
     * is sent as "0".
     */
    @FormUrlEncoded
    @POST("forest/goods/pagelist")
    Observable<BaseRespose<ShopListBean>> getShopList(@Field("type") int type,
                                                      @Field("page.currentPage") int currentPage,
                                                      @Field("page.showCount") int showCount);//商城列表

    /**
     * termId and count are boxed Integers, so a null for either leaves that key out of the
     * request.
     */
    @FormUrlEncoded
    @POST("forest/takeDeliveryRecord/adddelivery")
    Observable<BaseRespose> goodsPickNong(@Field("phone") String phone,
                                          @Field("address") String address,
                                          @Field("userName") String userName,
                                          @Field("termId") Integer termId,
                                          @Field("count") Integer count);//申请提货


    /**
     * Same path as getGiveGoods; this variant parses the reply into BaseRespose of
     * MineExchangeBean instead of MineGiveGoodsBean.
     */
    @FormUrlEncoded
    @POST("forest/tree/goodsRecord")
    Observable<BaseRespose<MineExchangeBean>> goodsRecord(@Field("page.currentPage") int currentPage,
                                                          @Field("page.showCount") int showCount);
    /**
     * The reply is parsed straight into MineCanPickUpBean, not wrapped in BaseRespose, so that
     * bean must match the whole JSON body.
     */
    @FormUrlEncoded
    @POST("forest/tree/deliverygoodslist.json")
    Observable<MineCanPickUpBean> canPickUp(@Field("page.currentPage") int currentPage,
                                            @Field("page.showCount") int showCount);//我兑换的果树  未提货的

    /**
     * A null forestTermId removes the only field, leaving an empty form body.
     */
    @FormUrlEncoded
    @POST("forest/term/get")
    Observable<BaseRespose<TermDetailBean>> getTermDetail(@Field("forestTermId") Integer forestTermId);//商品详情

    /**
     * Same shape as getTermDetail, but on the goods path with the forestGoodsId key.
     */
    @FormUrlEncoded
    @POST("forest/goods/get")//商品详情
    Observable<BaseRespose<GoodsDetailBean>> getGoodsDetail(@Field("forestGoodsId") Integer forestGoodsId);

    /**
     * The same resource path with ".json" and no fields is declared separately as getActivitys.
     */
    @FormUrlEncoded
    @POST("forest/activity/pagelist")
    Observable<BaseRespose<ActivityListBean>> getActivityList(@Field("page.currentPage") int currentPage,
                                                              @Field("page.showCount") int showCount);//拼团列表

    /**
     * A null forestActivityId is left out of the body.
     */
    @FormUrlEncoded
    @POST("forest/activity/get")//拼团详情
    Observable<BaseRespose<ActivityDetailBean>> getActivityDetail(@Field("forestActivityId") Integer forestActivityId);//拼团详情

    /**
     * The path ends in ".json". getActivityOrder posts the same paging fields to the path without
     * the suffix and parses into a different bean.
     */
    @FormUrlEncoded
    @POST("trade/activityOrder/pagelist.json")//参加自己发起的拼团
    Observable<MineActivityListBean> activityOrder(@Field("page.currentPage") int currentPage,
                                                   @Field("page.showCount") int showCount);//拼团列表

    /**
     * tradeActivityOrderId is a primitive int, so it is posted even when it is 0.
     */
    @FormUrlEncoded
    @POST("trade/activityOrder/get.json")//拼团详情
    Observable<MineActivityDetailBean> activityDetail(@Field("tradeActivityOrderId") int tradeActivityOrderId);//拼团详情

    /**
     * Bodyless POST whose reply is parsed directly into MineChooseAddrBean.
     */
    @POST("ucenter/takeDeliveryInfo/list")//收货地址
    Observable<MineChooseAddrBean> getAddress();

    /**
     * Seven-field form for creating an order. Passing an eighth Integer argument makes Java pick
     * the overload below, which also posts expipyDate. amkount goes out under the key "amount", as
     * its BigDecimal string, for example new BigDecimal("12.50") is sent as "12.50".
     */
    @FormUrlEncoded
    @POST("orderController/creatOrder")//创建订单
    Observable<BaseRespose<CreatOrderDetail>> creatOrder(@Field("takeDeliveryInfoId") Integer takeDeliveryInfoId,
                                                         @Field("isCoin") Integer isCoin,
                                                         @Field("typeId") Integer typeId,
                                                         @Field("type") Integer type,
                                                         @Field("subType") Integer subType,
                                                         @Field("count") Integer count,
                                                         @Field("amount") BigDecimal amkount);

    /**
     * Same path and result type as the seven-argument overload, with expipyDate added; a null
     * expipyDate drops that key, so the request then matches the shorter overload.
     */
    @FormUrlEncoded
    @POST("orderController/creatOrder")//创建订单
    Observable<BaseRespose<CreatOrderDetail>> creatOrder(@Field("takeDeliveryInfoId") Integer takeDeliveryInfoId,
                                                         @Field("isCoin") Integer isCoin,
                                                         @Field("typeId") Integer typeId,
                                                         @Field("type") Integer type,
                                                         @Field("subType") Integer subType,
                                                         @Field("count") Integer count,
                                                         @Field("amount") BigDecimal amkount,
                                                         @Field("expipyDate") Integer expipyDate);

    /**
     * Same path as creatOrder, but it posts phone and takeTheir in place of amount.
     */
    @FormUrlEncoded
    @POST("orderController/creatOrder")//创建订单
    Observable<BaseRespose<CreatOrderDetail>> creatOrderMine(@Field("takeDeliveryInfoId") Integer takeDeliveryInfoId,
                                                             @Field("isCoin") Integer isCoin,
                                                             @Field("typeId") Integer typeId,
                                                             @Field("type") Integer type,
                                                             @Field("subType") Integer subType,
                                                             @Field("count") Integer count,
                                                             @Field("phone") String phone,
                                                             @Field("takeTheir") Integer takeTheir);

    /**
     * password is posted in the form body. amount is posted through its BigDecimal string, so its
     * scale is kept.
     */
    @FormUrlEncoded
    @POST("orderController/payAccount")//创建订单  余额支付订单
    Observable<BaseRespose> payAccount(@Field("orderId") Integer orderId,
                                       @Field("type") Integer type,
                                       @Field("password") String password,
                                       @Field("count") Integer count,
                                       @Field("amount") BigDecimal amount);

    /**
     * Identical to payAccount except that termId is added; both post to the same path, and a null
     * termId makes the two requests the same.
     */
    @FormUrlEncoded
    @POST("orderController/payAccount")//创建订单  余额支付订单
    Observable<BaseRespose> payBuyAccount(@Field("orderId") Integer orderId,
                                          @Field("type") Integer type,
                                          @Field("password") String password,
                                          @Field("count") Integer count,
                                          @Field("amount") BigDecimal amount,
                                          @Field("termId") Integer termId);

    /**
     * Posts the same eight fields as createWxRecharge and createRecharge. Only the parsed result
     * differs: here it is AliOrderBean, not wrapped in BaseRespose.
     */
    @FormUrlEncoded
    @POST("orderController/creatOrder")//创建订单  现金支付
    Observable<AliOrderBean> createAliRecharge(@Field("channel") String channel,
                                               @Field("payWay") Integer payWay,
                                               @Field("type") Integer type,
                                               @Field("terminalId") String terminalId,
                                               @Field("payChannel") String payChannel,
                                               @Field("amount") BigDecimal amount,
                                               @Field("source") Integer source,
                                               @Field("typeId") Integer typeId);

    /**
     * First of four creatShowOrder methods with identical fields. They differ only in the type the
     * reply is parsed into, so the caller must pick the one whose bean matches the payWay and
     * channel it sends.
     */
    @FormUrlEncoded
    @POST("orderController/creatShowOrder")//创建支付  现金支付
    Observable<BaseRespose<YPayOrderDetailBean>> creatShowOrder(@Field("orderId") Integer orderId,
                                                                @Field("channel") String channel,
                                                                @Field("payWay") Integer payWay,
                                                                @Field("type") Integer type,
                                                                @Field("terminalId") String terminalId,
                                                                @Field("payChannel") String payChannel,
                                                                @Field("count") Integer count,
                                                                @Field("amount") BigDecimal amount,
                                                                @Field("termId") Integer termId);

    /**
     * Same request as creatShowOrder, with the reply read straight into AliOrderBean.
     */
    @FormUrlEncoded
    @POST("orderController/creatShowOrder")//创建支付  现金支付 匹配支付接口
    Observable<AliOrderBean> creatAliShowOrder(@Field("orderId") Integer orderId,
                                               @Field("channel") String channel,
                                               @Field("payWay") Integer payWay,
                                               @Field("type") Integer type,
                                               @Field("terminalId") String terminalId,
                                               @Field("payChannel") String payChannel,
                                               @Field("count") Integer count,
                                               @Field("amount") BigDecimal amount,
                                               @Field("termId") Integer termId);

    /**
     * Same request as creatShowOrder, with the reply read straight into WxPayBean.
     */
    @FormUrlEncoded
    @POST("orderController/creatShowOrder")//创建支付  现金支付 匹配支微信接口
    Observable<WxPayBean> creatWxShowOrder(@Field("orderId") Integer orderId,
                                           @Field("channel") String channel,
                                           @Field("payWay") Integer payWay,
                                           @Field("type") Integer type,
                                           @Field("terminalId") String terminalId,
                                           @Field("payChannel") String payChannel,
                                           @Field("count") Integer count,
                                           @Field("amount") BigDecimal amount,
                                           @Field("termId") Integer termId);

    /**
     * Same request as creatShowOrder, with the reply wrapped as BaseRespose of OrderBean.
     */
    @FormUrlEncoded
    @POST("orderController/creatShowOrder")//创建支付  现金支付 匹配支付通道接口回调
    Observable<BaseRespose<OrderBean>> creatWxAliShowOrder(@Field("orderId") Integer orderId,
                                                           @Field("channel") String channel,
                                                           @Field("payWay") Integer payWay,
                                                           @Field("type") Integer type,
                                                           @Field("terminalId") String terminalId,
                                                           @Field("payChannel") String payChannel,
                                                           @Field("count") Integer count,
                                                           @Field("amount") BigDecimal amount,
                                                           @Field("termId") Integer termId);

    /**
     * Same fields and path as createAliRecharge; only the result bean differs: WxPayBean.
     */
    @FormUrlEncoded
    @POST("orderController/creatOrder")//创建订单  现金支付微信
    Observable<WxPayBean> createWxRecharge(@Field("channel") String channel,
                                           @Field("payWay") Integer payWay,
                                           @Field("type") Integer type,
                                           @Field("terminalId") String terminalId,
                                           @Field("payChannel") String payChannel,
                                           @Field("amount") BigDecimal amount,
                                           @Field("source") Integer source,
                                           @Field("typeId") Integer typeId);

    /**
     * Same fields and path as createAliRecharge, but the reply is wrapped in BaseRespose of
     * OrderBean.
     */
    @FormUrlEncoded
    @POST("orderController/creatOrder")//创建订单  现金支付
    Observable<BaseRespose<OrderBean>> createRecharge(@Field("channel") String channel,
                                                      @Field("payWay") Integer payWay,
                                                      @Field("type") Integer type,
                                                      @Field("terminalId") String terminalId,
                                                      @Field("payChannel") String payChannel,
                                                      @Field("amount") BigDecimal amount,
                                                      @Field("source") Integer source,
                                                      @Field("typeId") Integer typeId);

    /**
     * Bodyless POST; the reply is parsed directly into MissionRewardsBean.
     */
    @POST("forest/taskConfig/getTaskList")
    Observable<MissionRewardsBean> getMissionRewards();//任务奖励

    // 发布评论
    @FormUrlEncoded
    @POST("forest/forestComments/add.json")
    Observable<BaseRespose> forestCommentsAdd(@Field("content") String content, @Field("picture") String picture);


    /**
     * Bodyless POST to home/index.json, wrapped as BaseRespose of HomeMainBean.
     */
    @POST("home/index.json")//系统
    Observable<BaseRespose<HomeMainBean>> onIndex();

    /**
     * Shares its path with onDianLinList but posts the filter under "stateStr" as a String, so a
     * null state drops the filter altogether.
     */
    @FormUrlEncoded
    @POST("forest/term/pagelist.json")//点霖列表
    Observable<BaseRespose<DianLinBannerBean>> onDianLinBanner(@Field("stateStr") String state,
                                                               @Field("page.currentPage") int currentPage,
                                                               @Field("page.showCount") int showCount);

    /**
     * Same path as onDianLinBanner but posts a primitive int under "state", so the filter is
     * always present.
     */
    @FormUrlEncoded
    @POST("forest/term/pagelist.json")//点霖列表
    Observable<BaseRespose<DianLinListBean>> onDianLinList(@Field("state") int state,
                                                           @Field("page.currentPage") int currentPage,
                                                           @Field("page.showCount") int showCount);


    /**
     * Paged form call on checkMessageList.json; a null messageType is left out while the paging
     * keys are always sent.
     */
    @FormUrlEncoded
    @POST("cms/message/checkMessageList.json")//消息中心
    Observable<NewsBean> getNewsDatas(@Field("messageType") Integer messageType,
                                      @Field("page.currentPage") int currentPage,
                                      @Field("page.showCount") int showCount);


    /**
     * Same path as getNewsDatas, but bodyless, so no type or paging keys are sent; the reply is
     * parsed into MessageListBean.
     */
    @POST("cms/message/checkMessageList.json")//消息中心
    Observable<MessageListBean> checkMessageList();

    /**
     * Posts to the same path as creatSaleOrder, but with boxed arguments, so nulls are dropped,
     * and the result is a raw BaseRespose.
     */
    @FormUrlEncoded
    @POST("trade/transaction/add")//出售
    Observable<BaseRespose> selfGoods(@Field("count") Integer count,
                                      @Field("direction") Integer direction,
                                      @Field("price") BigDecimal price,
                                      @Field("termId") Integer termId);


    /**
     * Paged list parsed straight into MineTraRecordBean.
     */
    @FormUrlEncoded
    @POST("trade/tradeTransactionOrder/pagelist")//记录
    Observable<MineTraRecordBean> getTransRecord(@Field("page.currentPage") int currentPage,
                                                 @Field("page.showCount") int showCount);

    /**
     * Both transactionId and state are primitive ints, so both are always posted.
     */
    @FormUrlEncoded
    @POST("trade/transaction/edit")//中止委托单
    Observable<BaseRespose> stopOrders(@Field("transactionId") int transactionId,
                                       @Field("state") int state);


//果树交易
    @FormUrlEncoded
    @POST("trade/goodsOrder/pagelist")//交易订单
    Observable<MineOrdersBean> getOrdersDatas(@Field("finish") int finish,
                                              @Field("page.currentPage") int currentPage,
                                              @Field("page.showCount") int showCount);


    /**
     * Bodyless POST; the reply is parsed directly into MineMainBean.
     */
    @POST("ucenter/user/get.json")//我个人中心
    Observable<MineMainBean> getUserData();

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL.
     */
    @POST("/ucenter/user/getUserAccount")//获取果树账户信息
    Observable<MineAccountUseBean> userAccount();

    /**
     * Paged list parsed straight into MineTraOrderBean.
     */
    @FormUrlEncoded
    @POST("trade/transaction/pagelist")//交易委托明细
    Observable<MineTraOrderBean> getTransOrders(@Field("page.currentPage") int currentPage,
                                                @Field("page.showCount") int showCount);

    //果树交易详情  确认收款
    @FormUrlEncoded
    @POST("trade/transaction/get")
    Observable<MineDetailCmpBean> getOrderDetail(@Field("tradeTransactionId") int tradeTransactionId);

    //果树交易详情
    @FormUrlEncoded
    @POST("trade/goodsOrder/get")
    Observable<MineOrderDetailBean> getMineOrderDetail(@Field("tradeGoodsOrderId") int tradeGoodsOrderId);

    // 系统 * 换绑手机号码
    @FormUrlEncoded
    @POST("changePhone.json")
    Observable<BaseRespose<UserBean>> changePhone(@Field("phone") String phone,
                                                  @Field("code") String code,
                                                  @Field("count") String count);

    // 系统 * 意见反馈
    @FormUrlEncoded
    @POST("feedback/add.json")
    Observable<BaseRespose> feedBack(@Field("content") String content);

    /**
     * Arguments are bound by position: the first goes out as "password" and the second as "pwd".
     * payPsw takes the same two keys in the opposite order.
     */
    @FormUrlEncoded
    @POST("changePwd.json")       // 修改登录密码
    Observable<BaseRespose<UserBean>> resetPassword(@Field("password") String password,
                                                    @Field("pwd") String pwd);

    /**
     * The first argument is posted as "pwd" and the second as "password", the reverse of
     * resetPassword's order.
     */
    @FormUrlEncoded
    @POST("changePayPwd")       // 修改支付密码
    Observable<BaseRespose> payPsw(@Field("pwd") String pwd,
                                   @Field("password") String password);

    /**
     * A null state omits the filter key; both paging keys are still sent.
     */
    @FormUrlEncoded
    @POST("orderController/pagelist")
    Observable<MineFundRecordBean> getFullRecord(@Field("state") Integer state,
                                                 @Field("page.currentPage") int currentPage,
                                                 @Field("page.showCount") int showCount);

    @POST("ucenter/takeDeliveryInfo/add")
    @FormUrlEncoded
    Observable<BaseRespose> addAddress(@Field("userAddressName") String userAddressName,
                                       @Field("phone") String phone,
                                       @Field("address") String address);

    /**
     * A null takeDeliveryInfoId leaves out the key that selects the address, while the other
     * fields are still posted.
     */
    @POST("ucenter/takeDeliveryInfo/edit")
    @FormUrlEncoded
    Observable<BaseRespose> modifyAddress(@Field("takeDeliveryInfoId") Integer takeDeliveryInfoId,
                                          @Field("userAddressName") String userAddressName,
                                          @Field("phone") String phone,
                                          @Field("address") String address);

    /**
     * The only field is boxed, so a null id produces an empty form body.
     */
    @POST("ucenter/takeDeliveryInfo/del")
    @FormUrlEncoded
    Observable<BaseRespose> deleteAddress(@Field("takeDeliveryInfoId") Integer takeDeliveryInfoId);


    /**
     * Root-relative path because of the leading slash. Null arguments are not posted at all, so a
     * caller can send only the fields it sets.
     */
    @FormUrlEncoded
    @POST("/ucenter/user/edit.json")
    Observable<BaseRespose> updateAccountInfo(@Field("icon") String icon,
                                              @Field("birthday") String birthday,
                                              @Field("sex") String sex,
                                              @Field("nickName") String nickName,
                                              @Field("code") String code);//邀请码

    /**
     * Paged list parsed directly into MineRedmpRecordBean.
     */
    @FormUrlEncoded
    @POST("trade/goodsOrder/exchangePagelist.json")//兑换记录
    Observable<MineRedmpRecordBean> exchangeList(@Field("page.currentPage") int currentPage,
                                                 @Field("page.showCount") int showCount);

    /**
     * Same paging scheme on the taskOrder path, parsed into MineLdRecordBean.
     */
    @FormUrlEncoded
    @POST("trade/taskOrder/exchangePagelist.json")//露滴兑换记录
    Observable<MineLdRecordBean> exchangePagelist(@Field("page.currentPage") int currentPage,
                                                  @Field("page.showCount") int showCount);


    /**
     * state is a primitive int and is always sent. takeDeliveryDate is a String, posted as the
     * caller formats it.
     */
    @FormUrlEncoded
    @POST("trade/goodsOrder/edit.json")//提货订单
    Observable<BaseRespose> goodsPick(@Field("goodsOrderId") Integer goodsOrderId,
                                      @Field("state") int state,
                                      @Field("takeDeliveryInfoId") Integer takeDeliveryInfoId,
                                      @Field("takeDeliveryDate") String takeDeliveryDate);

    /**
     * deleted is a primitive int, so its value, including 0, is always posted along with
     * bankCardId.
     */
    @POST("ucenter/bankCard/edit.json")//删除银行卡
    @FormUrlEncoded
    Observable<BaseRespose> deleteCard(@Field("bankCardId") int bankCardId,
                                       @Field("deleted") int deleted);


    /**
     * type and both paging values are primitives, so all three are always sent.
     */
    @FormUrlEncoded
    @POST("ucenter/bankCard/pagelist")
    Observable<MineBankCardBean> bankCard(@Field("type") int type,
                                          @Field("page.currentPage") int currentPage,
                                          @Field("page.showCount") int showCount);

    /**
     * A null bankCardId leaves that key out; passing an id adds it to the body.
     */
    @FormUrlEncoded
    @POST("ucenter/bankCard/add")
    Observable<BaseRespose> addZfb(@Field("cardNumber") String cardNumber,
                                   @Field("userName") String userName,
                                   @Field("bankCardId") Integer bankCardId);

    /**
     * The only GET besides the download; it takes no parameters, so nothing is appended to the
     * URL.
     */
    @GET("ucenter/bankCard/get")
    Observable<BankCardBean> getZfb();


    /**
     * Same path as getGiveGoodDetail; this variant adds paging and takes a boxed repertoryId.
     */
    @FormUrlEncoded
    @POST("forest/tree/goodsRecordDetails")
    Observable<MineTreeRewardBean> treeReward(@Field("repertoryId") Integer repertoryId,
                                              @Field("page.currentPage") int currentPage,
                                              @Field("page.showCount") int showCount);

    /**
     * termId is primitive here, unlike getDetail, so it is always posted.
     */
    @FormUrlEncoded
    @POST("forest/tree/usertreelist")
    Observable<MineHoldTreeBean> treelist(@Field("termId") int termId,
                                          @Field("page.currentPage") int currentPage,
                                          @Field("page.showCount") int showCount);

    /**
     * Path without the ".json" suffix used by activityOrder; the reply is parsed into
     * MineJoinActivityBean.
     */
    @FormUrlEncoded
    @POST("trade/activityOrder/pagelist")
    Observable<MineJoinActivityBean> getActivityOrder(@Field("page.currentPage") int currentPage,
                                                      @Field("page.showCount") int showCount);

    /**
     * Bodyless POST to the ".json" form of the activity list path, so no paging is sent.
     */
    @POST("forest/activity/pagelist.json")
    Observable<MineActivitysBean> getActivitys();

    /**
     * Same path and fields as goodsRecord, but parsed straight into MineGiveGoodsBean.
     */
    @FormUrlEncoded
    @POST("forest/tree/goodsRecord")
    Observable<MineGiveGoodsBean> getGiveGoods(@Field("page.currentPage") int currentPage,
                                               @Field("page.showCount") int showCount);

    /**
     * Same path as treeReward but with no paging keys, and with a primitive repertoryId that is
     * always posted.
     */
    @FormUrlEncoded
    @POST("forest/tree/goodsRecordDetails")
    Observable<MineGiveGoodsDetailBean> getGiveGoodDetail(@Field("repertoryId") int repertoryId);

    /**
     * Being boxed, a null termId leaves the key out.
     */
    @FormUrlEncoded
    @POST("forest/tree/selectTermDetails")
    Observable<MineIncomeBean> getDetail(@Field("termId") Integer termId);


    /**
     * count is a String here, so it is posted exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("forest/tree/presenteTree")
    Observable<BaseRespose> sendTree(@Field("phone") String phone, @Field("count") String count, @Field("termId") Integer termId);



    /**
     * Paged list parsed directly into MinePickedUpBean.
     */
    @FormUrlEncoded
    @POST("forest/takeDeliveryRecord/pagelist")
    Observable<MinePickedUpBean> pickedUp(@Field("page.currentPage") int currentPage,
                                          @Field("page.showCount") int showCount);

    /**
     * Root-relative path because of the leading slash, and a bodyless POST.
     */
    @POST("/forest/tree/selectProjectAssets.json")//我的资产
    Observable<MineAssetsBean> getAssets();

    //******************************************叮林****************************************
    @FormUrlEncoded
    @POST("trade/transaction/add")
    Observable<BaseRespose<CreatSaleOrderDetail>> creatSaleOrder(@Field("termId") Long termId,
                                                                 @Field("direction") int direction,
                                                                 @Field("count") int count,
                                                                 @Field("price") BigDecimal price);
    //******************************************叮林****************************************

    @POST("taskConfig/isSigned.json")
    Observable<BaseRespose> getIsSignIn();//判断签到

    /**
     * Bodyless POST with a raw BaseRespose, so only the envelope is read.
     */
    @POST("taskConfig/isRed.json")
    Observable<BaseRespose> gettaskConfigIsRed();//判断小红点

    /**
     * The parameter is posted under the key "taskExecuteId", whatever its Java name; a null drops
     * the only field.
     */
    @FormUrlEncoded
    @POST("forest/taskConfig/executeTask.json")
    Observable<BaseRespose> taskSign(@Field("taskExecuteId") Integer forestActivityId);
    //签到

    @FormUrlEncoded
    @POST("applicationRoomCode/add.json")
    Observable<BaseRespose> invitationKey(@Field("roomId") Long roomId, @Field("registrationId") String registrationId);
    //邀请码

    @FormUrlEncoded
    @POST("liveLog/add.json")
    Observable<BaseCommonBean> liveLog(@Field("userId") Long userId,
                                       @Field("type") int type,
                                       @Field("description") String description);
    //日志

    //*************************绿色星球*********************************
    @POST("forest/taskConfig/getUserEnergy")
    Observable<BaseRespose<GreenWoodEnergyBean>> getUserEnergy();

    /**
     * Bodyless POST; the reply is parsed into BaseRespose of GreenWoodSuccess.
     */
    @POST("forest/taskConfig/updateUserEnergy")
    Observable<BaseRespose<GreenWoodSuccess>> updateUserEnergy();

    /**
     * Paged list wrapped as BaseRespose of GreenWoodBean.
     */
    @FormUrlEncoded
    @POST("forest/grade/pagelist")
    Observable<BaseRespose<GreenWoodBean>> getGreenWoodBean(@Field("page.currentPage") int currentPage,
                                                            @Field("page.showCount") int showCount);
    //*************************绿色星球*********************************

    @FormUrlEncoded
    @POST("forest/termEarnRecord/brokenLine")
    Observable<BrokenLineBean> brokLine(@Field("termId") Integer termId);
}
