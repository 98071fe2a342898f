/*
 * Declares the backend API for the app as a Retrofit interface: each method binds one relative
 * action path, an HTTP verb and a parameter encoding, and Retrofit generates the implementation at
 * runtime. Every call returns an RxJava 1 Observable of Result, so no request is sent until
 * something subscribes, and each new subscription sends the request again. Reads are mostly GETs
 * with query strings. Writes are form-encoded POSTs, or multipart POSTs when files, audio, images
 * or video travel with the fields. Several list calls page through results by passing back a
 * lastId or page value.
 */
package com.sellavik.app.net;

import com.sellavik.app.module.bean.AccessUrl;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.module.bean.Ad;
import com.sellavik.app.module.bean.AddressBean;
import com.sellavik.app.module.bean.AddressSaveBean;
import com.sellavik.app.module.bean.Aggrement;
import com.sellavik.app.module.bean.AiNurseAnswerList;
import com.sellavik.app.module.bean.AlterPriceBean;
import com.sellavik.app.module.bean.Article;
import com.sellavik.app.module.bean.ArticleType;
import com.sellavik.app.module.bean.AvailablePoints;
import com.sellavik.app.module.bean.BankCard;
import com.sellavik.app.module.bean.BindNewCount;
import com.sellavik.app.module.bean.CityBean;
import com.sellavik.app.module.bean.Commodity;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.CreateOrderBean;
import com.sellavik.app.module.bean.DeliveryBean;
import com.sellavik.app.module.bean.Department;
import com.sellavik.app.module.bean.DoctorContact;
import com.sellavik.app.module.bean.DoctorSchedule;
import com.sellavik.app.module.bean.DoctorShareInfo;
import com.sellavik.app.module.bean.DoctorVisit;
import com.sellavik.app.module.bean.DrawCash;
import com.sellavik.app.module.bean.DrugType;
import com.sellavik.app.module.bean.Feedback;
import com.sellavik.app.module.bean.First;
import com.sellavik.app.module.bean.GoodsDetail;
import com.sellavik.app.module.bean.GoodsNum;
import com.sellavik.app.module.bean.HJZXArticle;
import com.sellavik.app.module.bean.HJZXCollectAction;
import com.sellavik.app.module.bean.Hospital;
import com.sellavik.app.module.bean.HufupinPrescription;
import com.sellavik.app.module.bean.Illness;
import com.sellavik.app.module.bean.Image;
import com.sellavik.app.module.bean.InComeDetail;
import com.sellavik.app.module.bean.Income;
import com.sellavik.app.module.bean.IntegralShop;
import com.sellavik.app.module.bean.IntegralShopItem;
import com.sellavik.app.module.bean.LogisticsBean;
import com.sellavik.app.module.bean.Magazine;
import com.sellavik.app.module.bean.MagazineArticle;
import com.sellavik.app.module.bean.MeetingBean;
import com.sellavik.app.module.bean.Message;
import com.sellavik.app.module.bean.MonthHospita;
import com.sellavik.app.module.bean.News;
import com.sellavik.app.module.bean.OrderDetailBean;
import com.sellavik.app.module.bean.OrderGroup;
import com.sellavik.app.module.bean.OrderListBean;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.module.bean.PatientBind;
import com.sellavik.app.module.bean.PatientGroupWrapper;
import com.sellavik.app.module.bean.PatientInfo;
import com.sellavik.app.module.bean.PatientRecord;
import com.sellavik.app.module.bean.PointBean;
import com.sellavik.app.module.bean.PointExchage;
import com.sellavik.app.module.bean.Position;
import com.sellavik.app.module.bean.Practices;
import com.sellavik.app.module.bean.ProvinceBean;
import com.sellavik.app.module.bean.QrCode;
import com.sellavik.app.module.bean.QuickAnswer;
import com.sellavik.app.module.bean.SelectFeeTemplateBean;
import com.sellavik.app.module.bean.ShopCartBean;
import com.sellavik.app.module.bean.SystemMessage;
import com.sellavik.app.module.bean.TalkLog;
import com.sellavik.app.module.bean.UpdateFeeTemplateBean;
import com.sellavik.app.module.bean.VersionBean;
import com.sellavik.app.module.bean.VideoList;
import com.sellavik.app.module.bean.VideoSeries;
import com.sellavik.app.module.bean.WatchDoctorRecord;
import com.sellavik.app.module.bean.YaopinPrescription;
import com.sellavik.app.module.bean.YaopinType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface HttpService {
    //----------------------------商城接口----------------------------------
    //banner
    @GET("advert/advert!find.action")
    Observable<Result<Ad>> getAd(@Query("advertId") int advertId);

    //广告
    @GET("advert/advert!images.action")
    Observable<Result<ResultWrapper<Ad>>> getAdList(@Query("groupName") String groupName);

    //商城首页
    @GET("index/index!index.action")
    Observable<Result<IntegralShop>> getIntegralShopHome();

    //分类项目列表
    @GET("appitem/app-item!findByAppCateId.action")
    Observable<Result<IntegralShopItem>> findByAppCateId(@Query("appCateId") int appCateId);

    /**
     * Sends a GET to item/item!detail.action, and the keyword goes out URL-encoded as the query
     * string. For example, keyword "abc" yields ?keyword=abc. A null keyword makes Retrofit drop
     * the parameter entirely, so the server sees no keyword at all rather than an empty one. The
     * items come back inside a ResultWrapper of DrugType. This differs from the single-object
     * Result used by findByAppItemId, so callers unwrap the list themselves. The drug catalogue
     * calls further down, getAllYaopin, use a different path and element type, YaopinType.
     */
    @GET("item/item!detail.action")
    Observable<Result<ResultWrapper<DrugType>>> getAllCommodity(@Query("keyword") String keyword);

    //购物车商品数
    @GET("appcart/app-cart!getCartGoodsNum.action")
    Observable<Result<GoodsNum>> getCartGoodsNum();

    //商品详情
    @GET("appitem/app-item!findByAppItemId.action")
    Observable<Result<GoodsDetail>> findByAppItemId(@Query("appItemId") int appItemId);

    //购物车加入商品
    @FormUrlEncoded
    @POST("appcart/app-cart!addCartGoods.action")
    Observable<Result<GoodsNum>> addCartGoods(@Field("appItemId") int appItemId, @Field("num") int num);

    //获取购物车列表
    @GET("appcart/app-cart!getCartGoods.action")
    Observable<Result<ShopCartBean>> getCartGoods();

    //修改购物车商品数量
    @FormUrlEncoded
    @POST("appcart/app-cart!updateCartGoodsNum.action")
    Observable<Result<GoodsNum>> updateCartGoods(@Field("appCartId") int appCartId, @Field("num") int num);

    //删除购物车商品
    @FormUrlEncoded
    @POST("appcart/app-cart!deleteCartGoods.action")
    Observable<Result<Void>> deleteCartGoods(@Field("appCartIds") String[] appCartIds);

    //获取默认收获地址
    @GET("appaddress/app-address!getDefaultAddress.action")
    Observable<Result<AddressBean.AddressDataBean>> getDefaultAddress();

    //查询预算运费
    @FormUrlEncoded
    @POST("apporder/app-order!logisticsFee.action")
    Observable<Result<DeliveryBean>> logisticsFee(@Field("appCartIds") Integer[] appCartIds, @Field("areaId") int areaId);

    //生成订单
    @FormUrlEncoded
    @POST("apporder/app-order!createOrder.action")
    Observable<Result<CreateOrderBean>> createOrder(@Field("appCartIds") Integer[] appCartIds, @Field("appAddressId") String appAddressId,
                                                    @Field("appLogisticsId") String appLogisticsId, @Field("payType") int payType,
                                                    @Field("notes") String notes, @Field("points") double points);

    //获取收获地址列表
    @GET("appaddress/app-address!getAppAddress.action")
    Observable<Result<AddressBean>> getAppAddress();

    //更新收获地址
    @FormUrlEncoded
    @POST("appaddress/app-address!updateAddress.action")
    Observable<Result<AddressSaveBean>> updateAddress(@Field("addressId") String addressId, @Field("mobile") String mobile,
                                                      @Field("province") String province, @Field("city") String city,
                                                      @Field("district") String district, @Field("addname") String addname,
                                                      @Field("address") String address, @Field("isDefault") int isDefault);

    //删除收获地址
    @FormUrlEncoded
    @POST("appaddress/app-address!deleteAppAddress.action")
    Observable<Result<Void>> deleteAppAddress(@Field("appAddressId") String appAddressId);

    //订单列表  可通过lastId实现分页
    @FormUrlEncoded
    @POST("apporder/app-order!appOrderList.action")
    Observable<Result<OrderListBean>> appOrderList(@Field("status") String status, @Field("lastId") String lastId);

    //物流查询
    @FormUrlEncoded
    @POST("apporder/app-order!logisticsExpress.action")
    Observable<Result<LogisticsBean>> logisticsExpress(@Field("appOrderId") String appOrderId);

    //取消订单
    @FormUrlEncoded
    @POST("apporder/app-order!cancelOrder.action")
    Observable<Result<Void>> cancelOrder(@Field("appOrderId") String appOrderId);

    //支付订单
    @FormUrlEncoded
    @POST("apporder/app-order!payOrder.action")
    Observable<Result<CreateOrderBean>> payOrder(@Field("appOrderId") String appOrderId, @Field("payType") int payType);

    //确认收货
    @FormUrlEncoded
    @POST("apporder/app-order!deliveryOrder.action")
    Observable<Result<Void>> deliveryOrder(@Field("appOrderId") String appOrderId);

    //获取订单详情
    @FormUrlEncoded
    @POST("apporder/app-order!orderDetail.action")
    Observable<Result<OrderDetailBean>> orderDetail(@Field("appOrderId") String appOrderId);

    //申请退货
    @FormUrlEncoded
    @POST("apporderreturn/app-order-return!appOrderReturn.action")
    Observable<Result<Void>> appOrderReturn(@Field("appOrderItemId") String appOrderItemId, @Field("returnType") int returnType,
                                            @Field("reason") String reason, @Field("remarks") String remarks, @Field("num") int num);

    //获取积分记录
    @FormUrlEncoded
    @POST("doctorexchange/doctor-exchange!getExchange.action")
    Observable<Result<PointBean>> getExchange(@Field("lastId") String lastId);

    //积分兑换
    @FormUrlEncoded
    @POST("doctorexchange/doctor-exchange!exchange.action")
    Observable<Result<Void>> exchange(@Field("amount") String amount);

    //积分兑换信息
    @GET("doctorexchange/doctor-exchange!getPointExchage.action")
    Observable<Result<PointExchage>> getPointExchage();

    //积分使用信息
    @GET("doctorexchange/doctor-exchange!getPointUse.action")
    Observable<Result<PointExchage>> getPointUse();

    //获取可用积分
    @GET("doctor/doctor!getAvailablePoints.action")
    Observable<Result<AvailablePoints>> getAvailablePoints();

    //----------------------------商城接口----------------------------------

    //-------------------------ai护士------------------------------
    //获取答案列表
    @GET("answer/answer!list.action")
    Observable<Result<ArrayList<AiNurseAnswerList>>> aiAnswerList(@Query("type") int type);

    //删除ai护士答案数据
    @GET("answer/answer!delete.action")
    Observable<Result<Boolean>> aiAnswerDelete(@Query("type") int type);

    //增加ai护士答案数据
    @FormUrlEncoded
    @POST("answer/answer!saveUpdate.action")
    Observable<Result<ArrayList<AiNurseAnswerList>>> addWordAnswer(@Field("content") String content,
                                                                   @Field("releaseArticleId") String releaseArticleId,
                                                                   @Field("prescriptionId") String prescriptionId,
                                                                   @Field("warePrescriptionId") String warePrescriptionId);
    //-------------------------ai护士------------------------------

    //-------------------------直播------------------------------
    //直播列表 时间
    @FormUrlEncoded
    @POST("conference/conference!conferenceList.action")
    Observable<Result<MeetingBean>> conferenceList(@Field("page") int time,@Field("conferenceDate") String conferenceDate);

    //会议广告
    @GET("advert/advert!images.action")
    Observable<Result<ResultWrapper<Ad>>> getMeetingAdList(@Query("title") String title);

    //-------------------------直播------------------------------


    @GET("prescription/prescription!doctorDatails.action")
    Observable<Result<ResultWrapper<HufupinPrescription>>> getHufupinList();

    //新增护肤品方案
    @FormUrlEncoded
    @POST("prescription/prescription!savePi.action")
    Observable<Result<Void>> addHufupinPrescription(@Field("title") String title, @Field("itemId") int[] itemIds, @Field("num") int[] nums);

    //修改护肤品方案标题
    @FormUrlEncoded
    @POST("prescription/prescription!updatePrdscription.action")
    Observable<Result<Void>> updateHufupinPrescription(@Field("prescriptionId") int prescriptionId, @Field("title") String title);

    //修改护肤品方案
    @FormUrlEncoded
    @POST("prescription/prescription!updatePi.action")
    Observable<Result<Integer>> updateHufupinPrescription(@Field("prescriptionId") int prescriptionId, @Field("title") String title,
                                                          @Field("itemId") int[] itemIds, @Field("num") int[] nums);

    //检查护肤品方案
    @GET("prescription/prescription!checkPi.action")
    Observable<Result<Void>> checkPrescription(@Query("prescriptionId") int prescriptionId);

    //删除护肤品方案
    @FormUrlEncoded
    @POST("prescription/prescription!deletePi.action")
    Observable<Result<Void>> deletePrescription(@Field("prescriptionId") int prescriptionId);

    /**
     * Fetches the YaopinPrescription list with a bare GET, so the server has to tell whose list to
     * return from context outside the request itself. The add and update calls that follow send
     * wareId and num as parallel arrays. Retrofit repeats the field name for each array element in
     * order. For instance, wareIds {5, 9} with nums {1, 2} encode as
     * wareId=5&wareId=9&num=1&num=2. Pairing therefore depends on both arrays having the same
     * length and order. updateYaopinPrescription2 sends the same fields from String arrays instead
     * of int arrays.
     */
    @GET("wareprescription/ware-prescription!list.action")
    Observable<Result<ResultWrapper<YaopinPrescription>>> getYaopinList();

    //新增药品方案
    @FormUrlEncoded
    @POST("wareprescription/ware-prescription!save.action")
    Observable<Result<Void>> addYaopinPrescription(@Field("title") String title, @Field("wareId") int[] wareIds, @Field("num") int[] nums);

    //修改药品方案标题
    @FormUrlEncoded
    @POST("wareprescription/ware-prescription!updateTitle.action")
    Observable<Result<Integer>> updateYaopinPrescription(@Field("warePrescriptionId") int warePrescriptionId, @Field("title") String title);

    //修改药品方案
    @FormUrlEncoded
    @POST("wareprescription/ware-prescription!update.action")
    Observable<Result<Integer>> updateYaopinPrescription(@Field("warePrescriptionId") int warePrescriptionId, @Field("title") String title,
                                                         @Field("wareId") int[] wareIds, @Field("num") int[] nums);

    //修改药品方案
    @FormUrlEncoded
    @POST("wareprescription/ware-prescription!update.action")
    Observable<Result<Integer>> updateYaopinPrescription2(@Field("warePrescriptionId") int warePrescriptionId, @Field("title") String title,
                                                          @Field("wareId") String[] wareIds, @Field("num") String[] nums);

    //检查药品方案
    @GET("wareprescription/ware-prescription!checkWarePi.action")
    Observable<Result<Void>> checkWarePrescription(@Query("warePrescriptionId") int warePrescriptionId);

    //删除药品方案
    @FormUrlEncoded
    @POST("wareprescription/ware-prescription!delete.action")
    Observable<Result<Void>> deleteYaopinPrescription(@Field("warePrescriptionId") int warePrescriptionId);

    //获取所有药品
    @GET("wareprescription/ware-prescription!wareList.action")
    Observable<Result<ResultWrapper<YaopinType>>> getAllYaopin(@Query("keyword") String keyword);

    //获取所有药品
    @GET("wareprescription/ware-prescription!searchWare.action")
    Observable<Result<ResultWrapper<YaopinType>>> getAllYaopin(@Query("keyword") String keyword, @Query("wareCateId") int wareCateId);


    //视频分类数据
    @FormUrlEncoded
    @POST("vediocate/vedio-cate!getVideoSeries.action")
    Observable<Result<VideoSeries>> getVideoSeries(@Field("page") int page, @Field("orderType") int orderType);

    //视频列表
    @FormUrlEncoded
    @POST("vediocate/vedio-cate!getVideoList.action")
    Observable<Result<VideoList>> getVideoList(@Field("vedioCateId") String vedioCateId, @Field("title") String title, @Field("page") int page, @Field("orderType") int orderType);

    //获取护士库和快速消息
    @GET("doctoranswer/doctor-answer!list.action")
    Observable<Result<List<QuickAnswer>>> getQuickAnswer(@Query("doctorId") int doctorId);

    //删除护士库和快速消息
    @GET("doctoranswer/doctor-answer!delete.action")
    Observable<Result<String>> deleteQuickAnswer(@Query("answerId") int answerId);

    //更新护士库和快速消息
    @FormUrlEncoded
    @POST("doctoranswer/doctor-answer!update.action")
    Observable<Result<QuickAnswer>> updateQuickAnswer(@Field("answerId") int answerId, @Field("content") String conent);

    //增加护士库和快速消息
    @FormUrlEncoded
    @POST("doctoranswer/doctor-answer!create.action")
    Observable<Result<QuickAnswer>> addQuickAnswer(@Field("doctorId") int doctorId, @Field("content") String conent);

    //获取首页文章分类列表
    @GET("articlecate/article-cate!getIndexHJZXMap.action")
    Observable<Result<List<ArticleType>>> getHJZXType();

    //同意医生协议
    @GET("doctoragreement/doctor-agreement!doctorAgreement.action")
    Observable<Result<Void>> doctorAgreement();

    //获取医生协议
    @GET("doctoragreement/doctor-agreement!getDoctorAgreement.action")
    Observable<Result<Aggrement>> getDoctorAgreement();

    @Multipart
    @POST("feedback/feedback!doctorback.action")
    Observable<Result<String>> addFeedback(@Part("doctorId") int doctorId, @Part("title") String title, @Query("content") String content, @PartMap Map<String, RequestBody> params);

    //获取所有意见反馈信息
    @GET("feedback/feedback!list.action")
    Observable<Result<ResultWrapper<Feedback>>> getFeedback(@Query("lastId") int lastId);

    //获取所有未读消息
    @GET("doctor/doctor!unreads.action")
    Observable<Result<Map<String, Integer>>> getUnread();

    //正式登陆接口 //0:密码 1:验证码
    @FormUrlEncoded
    @POST("doctor/doctor!login.action")
    Observable<Result<Account>> login(@Field("type")int type, @Field("mobile") String mobile, @Field("passwd") String psd, @Field("installationId") String installationId, @Field("version") String version, @Field("phoneInfo") String phoneInfo);

    //退出接口
    @GET("doctor/doctor!logout.action")
    Observable<Result<Void>> logout();

    //进入应用
    @GET("doctoruselog/doctor-use-log!enterApp.action")
    Observable<Result<Void>> entery();

    //退出应用
    @GET("doctoruselog/doctor-use-log!exitApp.action")
    Observable<Result<Void>> exit();

    //药品销售记录
    @GET("orderware/order-ware!listSales.action")
    Observable<Result<ResultWrapper<OrderGroup>>> getSaleWareListByDate(@Query("startDate") String startDate, @Query("endDate") String endDate);

    //商品销售记录
    @GET("orderitem/order-item!listSales.action")
    Observable<Result<ResultWrapper<OrderGroup>>> getSaleListByDate(@Query("startDate") String startDate, @Query("endDate") String endDate);

    //设置问诊服务状态
    @GET("doctor/doctor!onLineStatus.action")
    Observable<Result<Void>> updateOnLineState(@Query("doctorId") int doctorId, @Query("onLineStatus") int onLineStatus);

    //下线接口
    @GET("doctor/doctor!offline.action")
    Observable<Result<Void>> changeState(@Query("doctorId") int doctorId, @Query("isDown") int isDown);

    //验证可用手机号
    @GET("doctor/doctor!checkDoctorMobile.action")
    Observable<Result<String>> verifyCode(@Query("mobile") String username, @Query("verifyCode") String code);

    //根据手机号检查专员是否存在
    @GET("saler/saler!checkMobile.action")
    Observable<Result<String>> checkSalerMobile(@Query("mobile") String mobile);

    //获取省份
    @GET("tarea/area!queryProvince.action")
    Observable<Result<ProvinceBean>> queryProvince();

    //获取验证码
    @GET("sms/sms!getVerifyCode.action")
    Observable<Result<String>> getVeryCode(@Query("mobile") String username);

    //获取用户类型对应的安全校验码
    @GET("sms/sms!getSafeVerifyCode.action")
    Observable<Result<String>> getSafeVerifyCode(@Query("mobile") String mobile, @Query("timestamp") String timestamp, @Query("sign") String sign);

    //注册接口
    @Multipart
    @POST("doctor/doctor!register.action")
    Observable<Result<Void>> regist(
            @Part("name") RequestBody name,
            @Part("type") RequestBody type,
            @Part("mobile") RequestBody mobile,
            @Part("passwd") RequestBody psd,
            @Part("verifyCode") RequestBody code,
            @Part("gender") RequestBody sex,
            @Part("hospitalId") RequestBody hospitalId,
            @Part("hospitalDepartmentId") RequestBody depId,
            @Part("position") RequestBody position,
            @Part("illness") RequestBody illness,
            @Part("salerMobile") RequestBody salerMobile,
            @Part("province") RequestBody provinceId,
            @Part("city") RequestBody cityId,
            @Part("description") RequestBody descrip,
            @Part("goodat") RequestBody goodat,
            @Part MultipartBody.Part imgFile1,
            @Part MultipartBody.Part imgFile2);

    //获取医院
    @GET("hospital/hospital!list.action")
    Observable<Result<List<Hospital>>> getHospital(@Query("province") String provinceId, @Query("city") String cityId);

    //查看某医院下的所有科室
    @GET("hospitalDepartment/hospital-department!hds.action")
    Observable<Result<ResultWrapper<Department>>> getDepartment(@Query("hospitalId") int hospitalId);

    //查看所有经营病症
    @GET("hospital/hospital!illness.action")
    Observable<Result<List<Illness>>> getIllness();

    //查看所有职位
    @GET("hospital/hospital!doctorPositions.action")
    Observable<Result<List<Position>>> getPositions();

    //收支明细
    @GET("watchdoctor/watch-doctor!income.action")
    Observable<Result<InComeDetail>> getIncomeDetail(@Query("doctorId") int doctorId, @Query("searchDate") String searchDate);

    //收支明细
    @GET("doctoraward/doctor-award!list.action")
    Observable<Result<InComeDetail>> getDoctorawardDetail(@Query("doctorId") int doctorId, @Query("searchDate") String searchDate);

    //获取沟通记录
    @GET("watchdoctor/watch-doctor!loadChatList.action")
    Observable<Result<List<TalkLog>>> getRecordLog(@Query("watchId") int watchId);

    //获取待答记录记录
    @GET("watchdoctor/watch-doctor!loadUnchatList.action")
    Observable<Result<List<TalkLog>>> getUnreachRecordLog(@Query("watchId") int watchId);

    //删除沟通记录
    @GET("talklog/talk-log!deleteTalkLog.action")
    Observable<Result<Void>> deleteMessage(@Query("talkId") int talkId);

    //独家问诊
    @GET("watchdoctor/watch-doctor!inquire.action")
    Observable<Result<List<Consult>>> queryConsult(@Query("doctorId") int doctorId);

    //推荐方案
    @GET("prescription/prescription!prescriptionDatails.action")
    Observable<Result<HufupinPrescription>> queryPrescription(@Query("prescriptionId") int prescriptionId);

    /**
     * Loads one YaopinPrescription by its warePrescriptionId. The response is a single object
     * rather than the ResultWrapper list returned by getYaopinList, so detail screens read the
     * item directly. The id is a primitive int, so the parameter is always present in the query.
     * An id of 0 is sent as warePrescriptionId=0, and whatever the server returns for it is passed
     * through unchanged. queryPrescription is the matching detail call for HufupinPrescription,
     * but it uses a prescriptionId and a separate path.
     */
    @GET("wareprescription/ware-prescription!detail.action")
    Observable<Result<YaopinPrescription>> queryYaopinPrescription(@Query("warePrescriptionId") int warePrescriptionId);

    @FormUrlEncoded
    @POST("tarea/area!queryByParentId.action")
    Observable<Result<CityBean>> queryByParentId(@Field("areaId") int areaId);

    /**
     * Posts watchId and content as a form to talklog/talk-log!doctorRemind.action. For example,
     * watchId 42 with content "hi" encodes as watchId=42&content=hi, with content percent-encoded
     * as needed. A null content is skipped by Retrofit, which leaves only watchId in the body. The
     * reply is a Result<String> rather than the Message that the doctorSend endpoints return.
     * Callers therefore get back only what the server puts in that string, not a stored chat
     * entry.
     */
    @FormUrlEncoded
    @POST("talklog/talk-log!doctorRemind.action")
    Observable<Result<String>> doctorRemind(@Field("watchId") int watchId, @Field("content") String content);

    //更新个人信息
    @Multipart
    @POST("doctor/doctor!update.action")
    Observable<Result<Image>> updateAccount(
            @Part("name") RequestBody uName,
            @Part("gender") RequestBody sex,
            @Part("hospitalId") RequestBody hospitalId,
            @Part("hospitalDepartmentId") RequestBody depId,
            @Part("position") RequestBody position,
            @Part("illness") RequestBody illness,
            @Part("province") RequestBody provinceId,
            @Part("city") RequestBody cityId,
            @Part("description") RequestBody discrip,
            @Part("goodat") RequestBody goodat,
            @Part MultipartBody.Part file1,
            @Part MultipartBody.Part file2);

    //结束问诊
    @POST("watchdoctor/watch-doctor!over.action")
    @FormUrlEncoded
    Observable<Result<String>> closeConsult(@Field("watchId") int watchId);

    //结束问诊 带复诊时间和备注
    @POST("watchdoctor/watch-doctor!over.action")
    @FormUrlEncoded
    Observable<Result<String>> closeConsult(@Field("watchId") int watchId, @Field("repeatTime") long repeatTime, @Field("remark") String remark);

    //获取个人信息
    @GET("doctor/doctor!detail.action")
    Observable<Result<Account>> getDoctorDetail(@Query("doctorId") int doctorId);

    //获取患者信息
    @GET("watchdoctor/watch-doctor!user.action")
    Observable<Result<Patient>> getPatientDetailByWatchId(@Query("watchId") int watchId);

    //获取消息列表
    @GET("message/message!list.action")
    Observable<Result<SystemMessage>> getSystemMessage(@Query("doctorId") String doctorId);

    //获取用户信息
    @GET("user/user!info.action")
    Observable<Result<PatientInfo>> getPatientInfo(@Query("doctorId") int doctorId, @Query("userid") int docId);

    //获取用户列表
    @GET("doctor/doctor!patientList.action")
    Observable<Result<List<Patient>>> getPatientList(@Query("doctorId") int doctorId);

    //短信邀请患者
    @POST("patient/patient!smsPatient.action")
    Observable<Result<Void>> addPatient(@Query("mobile") String mobile);

    //获取病人分组列表
    @GET("doctorUserGroup/doctor-user-group!groups.action")
    Observable<Result<PatientGroupWrapper>> getPatientGroup();

    //添加病人分组
    @POST("doctorUserGroup/doctor-user-group!save.action")
    @FormUrlEncoded
    Observable<Result<Map<String, Integer>>> addGroup(@Field("groupName") String groupName, @Field("userIds") int[] userIds);

    //删除病人分组
    @POST("doctorUserGroup/doctor-user-group!delete.action")
    @FormUrlEncoded
    Observable<Result<Void>> deleteGroup(@Field("groupId") int groupId);

    //更新病人分组
    @POST("doctorUserGroup/doctor-user-group!update.action")
    @FormUrlEncoded
    Observable<Result<Map<String, Integer>>> editGroup(@Field("groupId") int groupId, @Field("groupName") String groupName, @Field("userIds") int[] userIds);

    //更新病人备注
    @POST("doctorrelate/doctor-relate!savedr.action")
    @FormUrlEncoded
    Observable<Result<Void>> updateUserRemark(@Field("userId") int userId, @Field("userName") String userName,
                                              @Field("sex") int sex, @Field("birthday") String birthday,
                                              @Field("mobile") String mobile, @Field("remark") String remark);

    //收藏或取消收藏文章
    @POST("articlecollect/article-collect!{ac}.action")
    @FormUrlEncoded
    Observable<Result<Void>> doCollectAction(@Path("ac") String acitonName, @Field("releaseArticleId") int articleId);

    //查看是否进行过收藏
    @GET("articlecollect/article-collect!collected.action")
    Observable<Result<HJZXCollectAction>> checkCollectAction(@Query("releaseArticleId") int articleId);

    //收藏文章列表
    @GET("articlecollect/article-collect!list.action")
    Observable<Result<ResultWrapper<HJZXArticle>>> getCollectionHJZXArticles(@Query("keyword") String keyword);

    //获取所有新消息
    @GET("news/news!list.action")
    Observable<Result<List<News>>> getNews(@Query("doctorId") int doctorId);

    //获取所有新消息
    @GET("news/news!list.action")
    Observable<Result<List<News>>> getNews(@Query("doctorId") int doctorId, @Query("num") int newsNum);

    //根据状态，查看自己的文章
    @GET("doctorarticle/doctor-article!getDoctorArticleList.action")
    Observable<Result<List<Article>>> getMyArticles(@Query("status") int whichState);

    //分享文章列表
    @GET("doctorarticlecate/doctor-article-cate!articles.action")
    Observable<Result<ResultWrapper<Article>>> getShareArticles(@Query("articleCateId") int articleCateId);

    //文章评论结果集
    @GET("doctorarticlecomment/doctor-article-comment!articleComments.action")
    Observable<Result<ResultWrapper<Article.Comment>>> getCommentsPage(@Query("articleId") int articleId, @Query("lastId") int lastId);

    //发表评论文章
    @GET("doctorarticlecomment/doctor-article-comment!saveComment.action")
    Observable<Result<Void>> addComment(@Query("articleId") int articleId, @Query("content") String content);

    //文章详情
    @GET("doctorarticlecomment/doctor-article-comment!comments.action")
    Observable<Result<Article>> getArticleDetail(@Query("articleId") int articleId);

    //新增文章
    @Multipart
    @POST("doctorarticle/doctor-article!create.action")
    Observable<Result<Integer>> saveArticle(
            @Part("type") RequestBody type,
            @Part("articleCateId") RequestBody cateId,
            @Part("contentType") RequestBody contentType,
            @Part("contentUrl") RequestBody contentUrl,
            @Part("pdf") RequestBody pdf,
            @Part("title") RequestBody title,
            @Part("brief") RequestBody brief,
            @Part MultipartBody.Part file1,
            @Part("content") RequestBody content,
            @Part("photosDesc") RequestBody[] photosDesc,
            @Part MultipartBody.Part[] photos,
            @Part("localVideos") RequestBody[] localVideos,
            @Part("localVideosDesc") RequestBody[] localVideosDesc,
            @Part("externalVideos") RequestBody[] externalVideos,
            @Part("externalVideosDesc") RequestBody[] externalVideosDesc,
            @Part("contentIndex") RequestBody contentIndex);

    //编辑文章
    @Multipart
    @POST("doctorarticle/doctor-article!update.action")
    Observable<Result<Integer>> editArticle(
            @Part("type") RequestBody type,
            @Part("articleCateId") RequestBody cateId,
            @Part("articleId") RequestBody articleId,
            @Part("contentType") RequestBody contentType,
            @Part("contentUrl") RequestBody contentUrl,
            @Part("pdf") RequestBody pdf,
            @Part("title") RequestBody title,
            @Part("brief") RequestBody brief,
            @Part MultipartBody.Part file1,
            @Part("content") RequestBody content,
            @Part("photosDesc") RequestBody[] photosDesc,
            @Part MultipartBody.Part[] photos,
            @Part("localVideos") RequestBody[] localVideos,
            @Part("localVideosDesc") RequestBody[] localVideosDesc,
            @Part("externalVideos") RequestBody[] externalVideos,
            @Part("externalVideosDesc") RequestBody[] externalVideosDesc,
            @Part("contentIndex") RequestBody contentIndex);

    //上传PDF
    @Multipart
    @POST("pdf/pdf!upload.action")
    Observable<Result<Map<String, String>>> uploadPdf(@Part MultipartBody.Part file);

    //上传视频
    @Multipart
    @POST("video/video!upload.action")
    Observable<Result<Map<String, String>>> uploadVideo(@Part MultipartBody.Part file);

    //直接发布文章
    @GET("doctorarticle/doctor-article!pubDoctorArticle.action")
    Observable<Result<Void>> publishArticle(@Query("articleId") int articleId);

    //删除文章
    @GET("doctorarticlecate/doctor-article-cate!deleteArticles.action")
    Observable<Result<Void>> deleteArticle(@Query("articleId") int articleId);

    //医生分享信息
    @GET("doctor/doctor!listSharedDoctor.action")
    Observable<Result<DoctorShareInfo>> getDoctorShareInfo();

    //医生获取收益界面数据
    @GET("drawcash/draw-cash!list.action")
    Observable<Result<DrawCash>> getDrawCash(@Query("doctorId") int doctorId);

    //医生获取可提现奖励列表
    @GET("itemroyalty/item-royalty!list.action")
    Observable<Result<List<Commodity>>> getCommodity(@Query("doctorId") int doctorId, @Query("searchDate") String searchDate);

    //药品可提现
    @GET("wareroyalty/ware-royalty!list.action")
    Observable<Result<List<Commodity>>> getWareroyalty(@Query("doctorId") int doctorId, @Query("searchDate") String searchDate);

    //提现奖励
    @GET("drawcash/draw-cash!cash.action")
    Observable<Result<String>> takeCash(@Query("cash") float awardAccount, @Query("bankId") int bankId);

    //发送消息
    @Multipart
    @POST("talklog/talk-log!doctorSend.action")
    Observable<Result<Message>> sendMessage(
            @Part("doctorId") RequestBody doctorId,
            @Part("userId") RequestBody userId,
            @Part("watchId") RequestBody watchId,
            @Part("content") RequestBody content,
            @Part("prescriptionId") RequestBody electricProscription_id,
            @Part("warePrescriptionId") RequestBody yaopinProscription_id,
            @Part("soundSecond") RequestBody soundSecond,
            @Part("releaseArticleId") RequestBody releaseArticleId,
            @Part MultipartBody.Part body1,
            @Part MultipartBody.Part body2);

    //发送消息
    @Multipart
    @POST("talklog/talk-log!doctorSend.action")
    Observable<Result<Message>> sendMessage(@PartMap Map<String, String> params, @Part MultipartBody.Part body);

    //发送消息
    @Multipart
    @POST("talklog/talk-log!doctorSend.action")
    Observable<Result<Message>> sendMessage(
            @Part("doctorId") int doctorId,
            @Part("userId") int patientId,
            @Part("watchId") int watchId,
            @Part("content") String content,
            @Part("image\"; filename=\"image.png\"") RequestBody screenshot);

    //群发消息
    @Multipart
    @POST("talklog/talk-log!doctorAllSend.action")
    Observable<Result<Message>> sendGroupMessageNew(
            @Part("watchIdList") RequestBody[] name,
            @Part("content") RequestBody ssex,
            @Part("prescriptionId") RequestBody prescriptionId,
            @Part("warePrescriptionId") RequestBody warePrescriptionId,
            @Part("soundSecond") RequestBody soundSecond,
            @Part("releaseArticleId") RequestBody releaseArticleId,
            @Part MultipartBody.Part body1,
            @Part MultipartBody.Part body2);

    //获取二维码
    @GET("doctor/doctor!getQrCode.action")
    Observable<Result<QrCode>> getOrCode();

    //群发消息
    @Multipart
    @POST("talklog/talk-log!doctorAllSend.action")
    Observable<Result<Message>> sendGroupMessage(
            @Part("watchIdList") RequestBody[] name,
            @Part("content") RequestBody ssex,
            @Part("prescriptionId") RequestBody prescriptionId,
            @Part("warePrescriptionId") RequestBody warePrescriptionId,
            @Part("soundSecond") RequestBody soundSecond,
            @Part("releaseArticleId") RequestBody releaseArticleId,
            @Part MultipartBody.Part body1,
            @Part MultipartBody.Part body2);

    //获取新绑定数
    @GET("doctor/doctor!getNewsCount.action")
    Observable<Result<BindNewCount>> getBindNewCount();

    //获取绑定患者列表
    @GET("doctor/doctor!patientBindList.action")
    Observable<Result<List<PatientBind>>> getBindPatientList(@Query("doctorBindId") String doctorBindId);

    //绑定银行卡
    @FormUrlEncoded
    @POST("doctorbank/doctor-bank!bind.action")
    Observable<Result<String>> addBankCard(@Field("doctorId") int doctorId, @Field("name") String name,
                                           @Field("bank") String bank, @Field("cartNum") String cartNum, @Field("bankBranch") String bankBranch);

    //获取银行卡信息
    @GET("doctorbank/doctor-bank!find.action")
    Observable<Result<BankCard>> getBankCard(@Query("doctorId") int doctorId);

    //创建视频订单
    @FormUrlEncoded
    @POST("vedioorder/vedio-order!createOrder.action")
    Observable<Result<CreateOrderBean>> createOrder(@Field("vedioIds") String vedioIds, @Field("points") double points, @Field("payType") int payType);

    //支付视频订单
    @FormUrlEncoded
    @POST("vedioorder/vedio-order!payOrder.action")
    Observable<Result<CreateOrderBean>> vedioPayOrder(@Field("vedioOrderId") String vedioOrderId, @Field("payType") int payType);

    //咨询服务
    @GET("index/index!getAccessUrl.action")
    Observable<Result<AccessUrl>> getAccessUrl();

    //视频计数
    @POST("vediocateplay/vedio-cate-play!videoPlayCount.action")
    @FormUrlEncoded
    Observable<Result<Void>> videoPlayCount(@Field("vedioId") String vedioId);

    //解读PDF
    @GET("sysparam/sys-param!getMagazineWeb.action")
    Observable<Result<Map<String, String>>> getMagazineWeb();

    //营养健康杂志-详情
    @GET("magazine/magazine!getMagazine.action")
    Observable<Result<ResultWrapper<Magazine>>> getMagazineDetail(@Query("magazineId") int magazineId);

    //营养健康杂志-文章列表
    @GET("magazinearticle/magazine-article!list.action")
    Observable<Result<ResultWrapper<MagazineArticle>>> getMagazineArticleList(@Query("magazineId") int magazineId, @Query("periodical") String periodical);

    //营养健康杂志-文章详情
    @GET("magazinearticle/magazine-article!articleDetail.action")
    Observable<Result<MagazineArticle>> getMagazineArticleDetail(@Query("magazineArticleId") int magazineArticleId);

    //营养健康杂志-列表
    @GET("magazine/magazine!list.action")
    Observable<Result<ResultWrapper<Magazine>>> getMagazineList();

    //检查医生手机号
    @GET("doctor/doctor!checkMobile.action")
    Observable<Result<String>> checkDoctorMobile(@Query("mobile") String mobile);

    //患者问诊记录
    @GET("watchdoctor/watch-doctor!inquireAll.action")
    Observable<Result<List<PatientRecord>>> getPatientRecord(@Query("userId") int userId);

    //获取服务费列表
    @GET("doctorfee/doctor-fee!getFeeList.action")
    Observable<Result<AlterPriceBean>> getFeeList();

    //设置问诊挂号费
    @FormUrlEncoded
    @POST("doctorvisit/doctor-visit!update.action")
    Observable<Result> updateDoctorVisit(@Field("doctorId") int doctorId, @Field("fee") String fee, @Field("visitTime") int visitTime, @Field("visitDate") String visitDate, @Field("monthlyFee") double monthlyPrice, @Field("freeAskNum") int freeNum, @Field("isMonthly") int isMonthly);

    //设置问诊挂号费2
    @FormUrlEncoded
    @POST("doctorvisit/doctor-visit!updatefeeschedule.action")
    Observable<Result> updateDoctorVisitNew(@Field("doctorId") int doctorId, @Field("fee") String fee, @Field("visitTime") int visitTime, @Field("visitDate") String visitDate, @Field("monthlyFee") double monthlyPrice, @Field("freeAskNum") int freeNum, @Field("isMonthly") int isMonthly);

    //选择服务费
    @POST("doctorfee/doctor-fee!selectFeeTemplate.action")
    @FormUrlEncoded
    Observable<Result<SelectFeeTemplateBean>> selectFeeTemplate(@Field("doctorFeeId") String timeId, @Field("userIds") ArrayList<String> listUId);

    /**
     * Posts the userId field, bound from the parameter named timeId, and returns a single
     * AlterPriceBean.PriceBean. This is the nested type inside the AlterPriceBean that getFeeList
     * returns, so one user's fee can be shown with the same model as the fee list.
     * selectFeeTemplate is the write side of this pairing: it sends doctorFeeId together with
     * userIds. Because userIds is an ArrayList, Retrofit emits one userIds field per element. An
     * empty list therefore sends no userIds fields at all.
     */
    @POST("doctorfeerelate/doctor-fee-relate!getUserFee.action")
    @FormUrlEncoded
    Observable<Result<AlterPriceBean.PriceBean>> getUserFee(@Field("userId") String timeId);

    //删除服务费
    @POST("doctorfee/doctor-fee!delFeeTemplate.action")
    @FormUrlEncoded
    Observable<Result<Void>> delFeeTemplate(@Field("doctorFeeId") String doctorFeeId);

    //保存服务费
    @POST("doctorfee/doctor-fee!updateFeeTemplate.action")
    @FormUrlEncoded
    Observable<Result<UpdateFeeTemplateBean>> updateFeeTemplate(@Field("doctorFeeId") String doctorFeeId, @Field("title") String title, @Field("fee") double consultationPrice, @Field("monthlyFee") double monthlyPrice);

    //查看收益
    @GET("doctor/doctor!income.action")
    Observable<Result<Income>> getIncome(@Query("doctorId") int doctorId);

    //获取联系方式
    @GET("sysparam/sys-param!getContactInformation.action")
    Observable<Result<DoctorContact>> getTel();

    //获取月坐诊记录
    @GET("doctorhospital/doctor-hospital!doctorHospitalByMonthList.action")
    Observable<Result<ResultWrapper<MonthHospita>>> getDoctorHospitalByMonthList(@Query("visitMonth") String visitMonth, @Query("doctorHospitalRelateId") int doctorHospitalRelateId);

    //获取周坐诊记录
    @GET("doctorhospital/doctor-hospital!doctorHospitalDayList.action")
    Observable<Result<ResultWrapper<MonthHospita>>> getDoctorHospitalDayList();

    //更新月坐诊记录
    @FormUrlEncoded
    @POST("doctorhospital/doctor-hospital!updateVisitDateByMonth.action")
    Observable<Result<MonthHospita>> updateVisitDateByMonth(@Field("visitDate") String visitDate, @Field("visitMonth") String visitMonth, @Field("doctorHospitalRelateId") int doctorHospitalRelateId);

    //批量更新月坐诊记录
    @FormUrlEncoded
    @POST("doctorhospital/doctor-hospital!updateVisitDateByMonth.action")
    Observable<Result<MonthHospita>> updateVisitDateByMonthList(@Field("visitDateList") String visitDateList, @Field("visitMonthList") String visitMonth, @Field("doctorHospitalRelateId") int doctorHospitalRelateId);

    //更新周坐诊记录
    @FormUrlEncoded
    @POST("doctorhospital/doctor-hospital!updateVisitDate.action")
    Observable<Result<MonthHospita>> updateVisitDateByWeek(@Field("visitDate") String visitDate, @Field("doctorHospitalRelateId") int doctorHospitalRelateId);

    //文章分类列表
    @GET("articlecate/article-cate!getArticleCateHJZXMap.action")
    Observable<Result<List<ArticleType>>> getArticleType1();

    //文章分类列表
    @GET("articlecate/article-cate!getArticleCateMap.action")
    Observable<Result<List<ArticleType>>> getArticleType2();

    //获取问诊设置
    @GET("doctorvisit/doctor-visit!detail.action")
    Observable<Result<DoctorVisit>> getDoctorVisit(@Query("doctorId") int doctorId);

    //获取排班
    @GET("doctorschedule/doctor-schedule!list.action")
    Observable<Result<List<DoctorSchedule>>> getSchedule(@Query("doctorId") int doctorId, @Query("searchDate") String searchDate);

    //诊所列表
    @GET("doctorhospital/doctor-hospital!doctorHospitalList.action")
    Observable<Result<ResultWrapper<Practices>>> getDoctorHospitalList();

    //添加坐诊医院
    @FormUrlEncoded
    @POST("doctorhospital/doctor-hospital!save.action")
    Observable<Result<Practices>> addDoctorHospital(@Field("hospitalId") int doctorHospitalId, @Field("hospitalDepartmentId") int doctorHospitalRelateId);

    //修改坐诊列表
    @FormUrlEncoded
    @POST("doctorhospital/doctor-hospital!update.action")
    Observable<Result<Practices>> updateDoctorHospital(@Field("doctorHospitalRelateId") int hospitalId, @Field("hospitalDepartmentId") int doctorHospitalId);

    //删除坐诊医院
    @FormUrlEncoded
    @POST("doctorhospital/doctor-hospital!delete.action")
    Observable<Result<Practices>> deleteDoctorHospital(@Field("doctorHospitalRelateId") int doctorHospitalId);

    //检查某人是不是首次 首次返回专员信息
    @GET("firstWatch/first-watch!get.action")
    Observable<Result<First>> getFirst(@Query("userId") int userId);

    //问诊记录
    @GET("watchdoctor/watch-doctor!record.action")
    Observable<Result<List<WatchDoctorRecord>>> getWatchDoctorRecord(@Query("doctorId") int doctorId, @Query("userId") int userId);

    //医生签到
    @GET("doctoraward/doctor-award!doctorSign.action")
    Observable<Result<Void>> doctorSign();

    //修改密码
    @FormUrlEncoded
    @POST("doctor/doctor!updatePassword.action")
    Observable<Result<String>> updatePassword(@Field("mobile") String mobile, @Field("verifyCode") String verifyCode, @Field("passwd") String passwd);

    //检查版本更新
    @FormUrlEncoded
    @POST("appversion/app-version!refreshVersion.action")
    Observable<Result<VersionBean>> refreshVersion(@Field("version") String version, @Field("type") int type);


    //查看某个文章分类下的所有文章
    @GET("article/article!listArticles.action")
    Observable<Result<ResultWrapper<HJZXArticle>>> getHJZXArticles(@Query("page") int page,
                                                                   @Query("articleCateId") int articleCateId,
                                                                   @Query("keyword") String keyword);

    @Multipart
    @POST("contribution/contribution!save.action")
    Observable<Result<Message>> addDevilerHelper(@Part("message") RequestBody content,
                                                 @Part("fileName") RequestBody fileName,
                                                 @Part MultipartBody.Part file);
}
