/*
 * Collects the app's backend calls as static methods that share one pattern. Each method joins the
 * base address with a path constant and passes the URL, the caller's RequestParams or raw JSON
 * text, a ResponseCallback and a result class to one RequestMode helper. The helper is chosen by
 * verb name. Queries use getRequest, removals use deleteRequest, and most creates and updates use
 * postCompleteRequest or putCompleteRequest with a JSON string. Order state changes use putRequest
 * with parameters. The class keeps no mutable state, and every constant is fixed once the class is
 * initialized.
 */
package gsg.gpyh.excavatingmachinery.net;

import gsg.gpyh.excavatingmachinery.dataresult.AdvertiseResult;
import gsg.gpyh.excavatingmachinery.dataresult.AliOrderDepositPayResult;
import gsg.gpyh.excavatingmachinery.dataresult.AppAutoUpdateResult;
import gsg.gpyh.excavatingmachinery.dataresult.BackWithdrawResult;
import gsg.gpyh.excavatingmachinery.dataresult.CompanyResult;
import gsg.gpyh.excavatingmachinery.dataresult.CompanyUserResult;
import gsg.gpyh.excavatingmachinery.dataresult.CompanyWithDrawResult;
import gsg.gpyh.excavatingmachinery.dataresult.CouponResult;
import gsg.gpyh.excavatingmachinery.dataresult.CreateDriverReceiptAddressResult;
import gsg.gpyh.excavatingmachinery.dataresult.CreatePassengerAddressResult;
import gsg.gpyh.excavatingmachinery.dataresult.CreatePassengerDriverBlackListResult;
import gsg.gpyh.excavatingmachinery.dataresult.CreatePassengerDriverCollectResult;
import gsg.gpyh.excavatingmachinery.dataresult.CreatePassengerOrderCommentResult;
import gsg.gpyh.excavatingmachinery.dataresult.CreatePassengerOrderResult;
import gsg.gpyh.excavatingmachinery.dataresult.DeleteResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicBrandResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicRoadWorkResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicSosCallResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicVehicleModelResult;
import gsg.gpyh.excavatingmachinery.dataresult.DicVehicleResult;
import gsg.gpyh.excavatingmachinery.dataresult.DictionaryResult;
import gsg.gpyh.excavatingmachinery.dataresult.DriveStarResult;
import gsg.gpyh.excavatingmachinery.dataresult.DriverOrderResult;
import gsg.gpyh.excavatingmachinery.dataresult.DriverReceiptAddressResult;
import gsg.gpyh.excavatingmachinery.dataresult.GPSVehicleResult;
import gsg.gpyh.excavatingmachinery.dataresult.GetCancelPencentResult;
import gsg.gpyh.excavatingmachinery.dataresult.InvitationResult;
import gsg.gpyh.excavatingmachinery.dataresult.LastApplyInvoiceByUserUniqueCodeResult;
import gsg.gpyh.excavatingmachinery.dataresult.MsmContentResult;
import gsg.gpyh.excavatingmachinery.dataresult.OffinePayResult;
import gsg.gpyh.excavatingmachinery.dataresult.OrderCustomerServciceMobileResult;
import gsg.gpyh.excavatingmachinery.dataresult.OrderStatusGetResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerAddressResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerApplyInvoiceResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerDriverBlackListResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerDriverCollectResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerInitPriceResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerOrderCommentResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerOrderResult;
import gsg.gpyh.excavatingmachinery.dataresult.PassengerWorkRecordResult;
import gsg.gpyh.excavatingmachinery.dataresult.PersonPassengerDetailResult;
import gsg.gpyh.excavatingmachinery.dataresult.PersonPassengerResult;
import gsg.gpyh.excavatingmachinery.dataresult.PlatformContractResult;
import gsg.gpyh.excavatingmachinery.dataresult.SOSCallResult;
import gsg.gpyh.excavatingmachinery.dataresult.SelectCompanyResult;
import gsg.gpyh.excavatingmachinery.dataresult.SelectCompanyUserResult;
import gsg.gpyh.excavatingmachinery.dataresult.SelectDriverWalletLogResult;
import gsg.gpyh.excavatingmachinery.dataresult.SelectDriverWalletResult;
import gsg.gpyh.excavatingmachinery.dataresult.SelectVehicleResult;
import gsg.gpyh.excavatingmachinery.dataresult.StartEndResult;
import gsg.gpyh.excavatingmachinery.dataresult.TokenResult;
import gsg.gpyh.excavatingmachinery.dataresult.UploadImageResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleBrandModelItemResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleBrandModelResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleImageResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleModelItemPriceResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleModelPriceResult;
import gsg.gpyh.excavatingmachinery.dataresult.VehicleResult;
import gsg.gpyh.excavatingmachinery.dataresult.WxOrderDepositPayResult;

import java.io.File;
import java.util.List;

/**
 * Holds only static constants and static methods, so callers use it without creating an instance.
 */
public class HttpRequest {

    /**
     * Read once during class initialization, so changing the api system property afterwards does
     * not affect any request. URLs are built by plain concatenation, so the value must end with a
     * slash: a base ending in "/" plus "Company" gives "<base>/Company", while a base without it
     * gives "<base>Company".
     */
    public static final String api = System.getProperty("api", "https://api.digger-service.example/v1/");

    /**
     * Shared by SelectCompany (getRequest) and CreateCompany (postCompleteRequest); the helper
     * each method calls, not the path, chooses the operation.
     */
    public static final String company = "Company";

    /**
     * Used by CreateCompanyUser and SelectCompanyUser; the CompanyUser/IsDropUser,
     * CompanyUser/CompanyUserDrop and CompanyUser/GetToken constants below are separate paths
     * nested under the same segment.
     */
    public static final String companyUser = "CompanyUser";

    //上传图片
    public static final String uploadImage = "UploadImage";
    //地址
    public static final String PassengerAddress = "PassengerAddress";
    //订单
    public static final String passengerOrder = "PassengerOrder";

    //广告
    public static final String advertise = "Advertise";
    //合同
    public static final String platformContract = "PlatformContract";
    //车辆
    public static final String Vehicle = "Vehicle";

    //黑名单
    public static final String passengerDriverBlackList = "PassengerDriverBlackList";

    //站点收藏
    public static final String passengerDriverCollect = "PassengerDriverCollect";
    //评论
    public static final String passengerOrderComment = "PassengerOrderComment";
    
    /**
     * Used by the SOSCall method, which posts a JSON body to it; dicSosCall further down is a
     * different path that is only read with GET.
     */
    public static final String SOSCall = "SOSCall";

    /**
     * Already includes an action segment, so the Coupon method requests Coupon/GetPersonCoupon
     * rather than a bare Coupon path.
     */
    public static final String Coupon = "Coupon/GetPersonCoupon";

    /**
     * Read by VehicleModelPrice; VehicleModelItemPrice below is a separate path with its own
     * result class.
     */
    public static final String VehicleModelPrice = "VehicleModelPrice";
    /**
     * This constant and the four dic-prefixed ones after it are each used only with getRequest, by
     * one method apiece, and each method passes its own result class.
     */
    public static final String dicBrand = "DicBrand";
    public static final String dicSosCall = "DicSosCall";
    public static final String dicVehicle = "DicVehicle";
    public static final String dicVehicleModel = "DicVehicleModel";
    public static final String dicRoadWork = "DicRoadWork";


    /**
     * A complete address rather than a path, so wechatMessage uses it without the api prefix and
     * the api system property has no effect on it.
     */
    public static final String wechatMessage = "https://api.weixin.qq.com/sns/userinfo";

    /**
     * Read with GET by the VehicleModelItemPrice method, which shares the constant's name.
     */
    public static final String VehicleModelItemPrice="VehicleModelItemPrice";

    /**
     * Read by SelectDriverWallet; the log path that follows is a separate resource.
     */
    public static final String DriverWallet="DriverWallet";

    /**
     * Read by SelectDriverWalletLog; its result class SelectDriverWalletLogResult is also the one
     * PassengerWalletLog passes for its own path.
     */
    public static final String DriverWalletLog="DriverWalletLog";

    /**
     * Receives a JSON body from the Log method, whose response class is CompanyWithDrawResult, the
     * same class the two withdrawal calls pass.
     */
    public static final String Log="Log";

    /**
     * One path serves three verbs: query with getRequest, create with postCompleteRequest and
     * update with putCompleteRequest.
     */
    public static final String DriverReceiptAddress="DriverReceiptAddress";

    /**
     * Used only through postCompleteRequest, so the DriverOrder method sends its criteria as JSON
     * text, not as RequestParams.
     */
    public static final String DriverOrder="DriverOrder";

    /**
     * Read with getRequest, while CompanyUserDrop on the next constant is sent with deleteRequest;
     * both methods pass DeleteResult.
     */
    public static final String IsDropUser="CompanyUser/IsDropUser";

    public static final String CompanyUserDrop="CompanyUser/CompanyUserDrop";

    /**
     * Read with getRequest and the caller's parameters; the response class is TokenResult.
     */
    public static final String getToken = "CompanyUser/GetToken";

    public static final String msmContent = "MsmContent";

    /**
     * An action nested under Vehicle, sent with putCompleteRequest and JSON text rather than
     * parameters.
     */
    public static final String OpenVehicleEnable="Vehicle/OpenVehicleEnable";

    /**
     * Constants of the form PassengerOrder/<action> name single order operations. This one and
     * GetCancelPencent are read with GET, while OffinePay, AgreenOffinePay and ChangeUseHours are
     * sent with putRequest and parameters.
     */
    public static final String OrderStatusGet="PassengerOrder/OrderStatusGet";

    public static final String GetCancelPencent="PassengerOrder/GetCancelPencent";

    /**
     * Nested under DriverOrder rather than PassengerOrder, but the StartEnd method still sends it
     * as a parameter PUT and passes StartEndResult.
     */
    public static final String StartEnd="DriverOrder/StartEnd";

    public static final String OffinePay="PassengerOrder/OffinePay";

    public static final String AgreenOffinePay="PassengerOrder/AgreenOffinePay";

    public static final String ChangeUseHours="PassengerOrder/ChangeUseHours";

    /**
     * CompanyWithDraw and DriverWithDraw are POST actions with JSON bodies, while the bare
     * BackWithdraw path is only read with GET; both POST methods pass CompanyWithDrawResult.
     */
    public static final String CompanyWithDraw="BackWithdraw/CompanyWithDraw";

    public static final String DriverWithDraw="BackWithdraw/DriverWithDraw";

    public static final String BackWithdraw="BackWithdraw";

    /**
     * The Ali and Wx deposit paths are paired with Ali and Wx final-payment paths. AliOrderPay
     * passes AliOrderDepositPayResult and WxOrderPay passes WxOrderDepositPayResult, so each
     * provider's two payment calls share one response class.
     */
    public static final String AliOrderDepositPay="PassengerOrder/AliOrderDepositPay";

    public static final String WxOrderDepositPay="PassengerOrder/WxOrderDepositPay";

    public static final String AliOrderPay="PassengerOrder/AliOrderPay";

    public static final String WxOrderPay="PassengerOrder/WxOrderPay";

    public static final String Invitation="Invitation";

    /**
     * Written with postCompleteRequest by CreatePassengerWorkRecord and read with getRequest by
     * the PassengerWorkRecord method.
     */
    public static final String PassengerWorkRecord="PassengerWorkRecord";

    public static final String PassengerInitPrice="PassengerInitPrice";

    /**
     * Read by the VehicleBrandModel method; VehicleBrandModelItem further down is a separate path
     * with its own result class.
     */
    public static final String VehicleBrandModel="VehicleBrandModel";

    public static final String AppAutoUpdate="AppAutoUpdate";

    public static final String VehicleBrandModelItem="VehicleBrandModelItem";

    public static final String VehicleImage="VehicleImage";

    /**
     * Receives POSTed JSON through the PassengerApplyInvoice method, while the nested
     * LastApplyInvoiceByUserUniqueCode path is read with GET.
     */
    public static final String PassengerApplyInvoice="PassengerApplyInvoice";

    public static final String LastApplyInvoiceByUserUniqueCode="PassengerApplyInvoice/LastApplyInvoiceByUserUniqueCode";

    /**
     * An action nested under Vehicle and read with getRequest, unlike the other Vehicle paths,
     * which are written with JSON bodies.
     */
    public static final String GPSVehicle="Vehicle/GPSVehicle";

    public static final String Dictionary="Dictionary";

    public static final String PassengerWalletLog="PassengerWalletLog";

    /**
     * Both this path and the detail path after it sit under PassengerOrder and are read with
     * getRequest, each with its own result class.
     */
    public static final String personPassenger="PassengerOrder/PersonPassenger";

    public static final String personPassengerDetail="PassengerOrder/PersonPassengerDetail";

    public static final String OrderCustomerServciceMobile="PassengerOrder/OrderCustomerServciceMobile";

    /**
     * Nested under PassengerOrderComment but requested on its own, with DriveStarResult passed
     * instead of the comment result classes.
     */
    public static final String DriveStar="PassengerOrderComment/DriveStar";

    /**
     * This constant and the next four (UrgentPassengerOrder through CancelPassengerOrder) are each
     * sent by a method of the same name through putRequest with RequestParams, and each passes
     * DeleteResult.
     */
    public static final String UrgentPassengerOrder="PassengerOrder/UrgentPassengerOrder";

    public static final String AddachPassengerOrder="PassengerOrder/AddachPassengerOrder";

    public static final String ChangeEWaiFeiYong="PassengerOrder/ChangeEWaiFeiYong";

    public static final String ChangeUrgentAmount="PassengerOrder/ChangeUrgentAmount";

    public static final String CancelPassengerOrder="PassengerOrder/CancelPassengerOrder";

    public static void SelectCompany(RequestParams params, ResponseCallback callback) {
        // The caller's RequestParams go to getRequest together with SelectCompanyResult; nothing
        // is added or checked here.
        RequestMode.getRequest(api + company, params, callback, SelectCompanyResult.class);
    }

    public static void CreateCompany(String jsonRawString, ResponseCallback callback) {
        // The JSON string goes to postCompleteRequest unchanged, so the caller must serialize the
        // company itself; this method does no conversion or validation.
        RequestMode.postCompleteRequest(api + company, jsonRawString, callback, CompanyResult.class);
    }

    public static void wechatMessage(RequestParams params, ResponseCallback callback) {
        // The only call in this group whose URL skips the api prefix; it passes
        // SelectCompanyResult, the same class SelectCompany uses.
        RequestMode.getRequest(wechatMessage, params, callback, SelectCompanyResult.class);
    }

    public static void IsDropUser(RequestParams params, ResponseCallback callback) {
        // The check is a GET; the DELETE that drops the user is the separate CompanyUserDrop call.
        RequestMode.getRequest(api + IsDropUser, params, callback, DeleteResult.class);
    }

    public static void CompanyUserDrop(RequestParams params, ResponseCallback callback) {
        // Sent through deleteRequest, so the parameters identify the user to drop; the outcome is
        // passed as DeleteResult.
        RequestMode.deleteRequest(api + CompanyUserDrop, params, callback, DeleteResult.class);
    }

    public static void OrderCustomerServciceMobile(RequestParams params, ResponseCallback callback) {
        // A GET on an order action path; the response class is OrderCustomerServciceMobileResult.
        RequestMode.getRequest(api + OrderCustomerServciceMobile, params, callback, OrderCustomerServciceMobileResult.class);
    }

    public static void SendMsmContent(String jsonRawString, ResponseCallback callback) {
        // Posts JSON text unchanged to the msmContent path; the response class is
        // MsmContentResult.
        RequestMode.postCompleteRequest(api + msmContent, jsonRawString, callback, MsmContentResult.class);
    }

    public static void CreateCompanyUser(String jsonRawString, ResponseCallback callback) {
        // Passes SelectCompanyUserResult, while SelectCompanyUser below passes CompanyUserResult,
        // so code handling each callback must expect the class its call passes.
        RequestMode.postCompleteRequest(api + companyUser, jsonRawString, callback, SelectCompanyUserResult.class);
    }

    public static void SelectCompanyUser(RequestParams params, ResponseCallback callback) {
        // A GET on the same path that CreateCompanyUser posts to.
        RequestMode.getRequest(api + companyUser, params, callback, CompanyUserResult.class);
    }

    public static void getToken(RequestParams params, ResponseCallback callback) {
        // GET with parameters on CompanyUser/GetToken; the response class is TokenResult.
        RequestMode.getRequest(api + getToken, params, callback, TokenResult.class);
    }

    //上传文件
    public static void uploadImage(RequestParams params, List<File> files, ResponseCallback callback) {
        // The parameters and every file in the list go to postMultipart as one request; the list
        // is handed over as given, so its order and contents are the caller's choice.
        RequestMode.postMultipart(api + uploadImage, params, files, callback, UploadImageResult.class);
    }

    //查询用户地址
    public static void SelectPassengerAddress(RequestParams params, ResponseCallback callback) {
        // This GET and the following POST, PUT and DELETE all target the one PassengerAddress path
        // and differ only by helper and payload type.
        RequestMode.getRequest(api + PassengerAddress, params, callback, PassengerAddressResult.class);
    }

    //创建用户地址
    public static void CreatePassengerAddress(String jsonRawString, ResponseCallback callback) {
        // JSON text is posted unchanged; the response class is CreatePassengerAddressResult.
        RequestMode.postCompleteRequest(api + PassengerAddress, jsonRawString, callback, CreatePassengerAddressResult.class);
    }

    //更新用户地址
    public static void ChangePassengerAddress(String jsonRawString, ResponseCallback callback) {
        // Sent as a JSON-body PUT, unlike the parameter-based order PUTs; the response class is
        // DeleteResult.
        RequestMode.putCompleteRequest(api + PassengerAddress, jsonRawString, callback, DeleteResult.class);
    }

    //删除用户地址
    public static void deletePassengerAddress(RequestParams params, ResponseCallback callback) {
        // The parameters select the address to remove.
        RequestMode.deleteRequest(api + PassengerAddress, params, callback, DeleteResult.class);
    }

    //查询订单
    public static void passengerOrder(RequestParams params, ResponseCallback callback) {
        // Queries and creation share the bare PassengerOrder path: this GET takes parameters,
        // while CreatePassengerOrder posts JSON.
        RequestMode.getRequest(api + passengerOrder, params, callback, PassengerOrderResult.class);
    }

    //取消订单
    public static void CancelPassengerOrder(RequestParams params, ResponseCallback callback) {
        // A PUT with RequestParams rather than a JSON body; the response class is DeleteResult, as
        // for the other order actions.
        RequestMode.putRequest(api + CancelPassengerOrder, params, callback,DeleteResult.class);
    }

    //加急订单
    public static void UrgentPassengerOrder(RequestParams params, ResponseCallback callback) {
        // Same shape as CancelPassengerOrder; only the action path differs.
        RequestMode.putRequest(api + UrgentPassengerOrder, params, callback,DeleteResult.class);
    }

    //追加订单
    public static void AddachPassengerOrder(RequestParams params, ResponseCallback callback) {
        // Same shape as CancelPassengerOrder; only the action path differs.
        RequestMode.putRequest(api + AddachPassengerOrder, params, callback,DeleteResult.class);
    }

    //增加额外费用
    public static void ChangeEWaiFeiYong(RequestParams params, ResponseCallback callback) {
        // Same shape as CancelPassengerOrder; only the action path differs.
        RequestMode.putRequest(api + ChangeEWaiFeiYong, params, callback,DeleteResult.class);
    }

    //修改加急费用
    public static void ChangeUrgentAmount(RequestParams params, ResponseCallback callback) {
        // Same shape as CancelPassengerOrder; only the action path differs.
        RequestMode.putRequest(api + ChangeUrgentAmount, params, callback,DeleteResult.class);
    }

    //创建订单
    public static void CreatePassengerOrder(String jsonRawString, ResponseCallback callback) {
        // POST with JSON text to the bare PassengerOrder path; the response class is
        // CreatePassengerOrderResult.
        RequestMode.postCompleteRequest(api + passengerOrder, jsonRawString, callback, CreatePassengerOrderResult.class);
    }

    //查询大管家以下用户
    public static void personPassenger(RequestParams params, ResponseCallback callback) {
        // GET under PassengerOrder; the detail call below uses a separate path and result class.
        RequestMode.getRequest(api + personPassenger, params, callback, PersonPassengerResult.class);
    }

    //查询大管家以下用户详细信息
    public static void personPassengerDetail(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is PersonPassengerDetailResult.
        RequestMode.getRequest(api + personPassengerDetail, params, callback, PersonPassengerDetailResult.class);
    }

    //取消订单费
    public static void GetCancelPencent(RequestParams params, ResponseCallback callback) {
        // A GET, so reading the cancellation charge does not change the order; cancelling is the
        // separate CancelPassengerOrder PUT.
        RequestMode.getRequest(api + GetCancelPencent, params, callback, GetCancelPencentResult.class);
    }

    //邀请码
    public static void Invitation(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is InvitationResult.
        RequestMode.getRequest(api + Invitation, params, callback, InvitationResult.class);
    }

    //查询提现
    public static void BackWithdraw(RequestParams params, ResponseCallback callback) {
        // Reads the bare BackWithdraw path, while requests to withdraw go to its two nested POST
        // paths.
        RequestMode.getRequest(api + BackWithdraw, params, callback, BackWithdrawResult.class);
    }


    //查询广告
    public static void SelectAdvertise(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is AdvertiseResult.
        RequestMode.getRequest(api + advertise, params, callback, AdvertiseResult.class);
    }

    //查询合同
    public static void SelectPlatformContract(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is PlatformContractResult.
        RequestMode.getRequest(api + platformContract, params, callback, PlatformContractResult.class);
    }

    //查询车辆
    public static void SelectVehicle(RequestParams params, ResponseCallback callback) {
        // Query, create and change of vehicles all use the Vehicle path. This GET passes
        // SelectVehicleResult, while create and change both pass VehicleResult.
        RequestMode.getRequest(api + Vehicle, params, callback, SelectVehicleResult.class);
    }

    //创建车辆
    public static void createVehicle(String jsonRawString, ResponseCallback callback) {
        // Posts the caller's JSON text unchanged.
        RequestMode.postCompleteRequest(api + Vehicle, jsonRawString, callback, VehicleResult.class);
    }

    //修改车辆
    public static void changeVehicle(String jsonRawString, ResponseCallback callback) {
        // A JSON-body PUT on the same path as create; only the helper differs.
        RequestMode.putCompleteRequest(api + Vehicle, jsonRawString, callback, VehicleResult.class);
    }

    //查询黑名单
    public static void passengerDriverBlackList(RequestParams params, ResponseCallback callback) {
        // GET, POST and DELETE on one path make up the blacklist calls.
        RequestMode.getRequest(api + passengerDriverBlackList, params, callback, PassengerDriverBlackListResult.class);
    }

    //创建黑名单
    public static void CreatePassengerDriverBlackList(String jsonRawString, ResponseCallback callback) {
        // JSON text posted unchanged; the response class is CreatePassengerDriverBlackListResult.
        RequestMode.postCompleteRequest(api + passengerDriverBlackList, jsonRawString, callback, CreatePassengerDriverBlackListResult.class);
    }

    //删除黑名单
    public static void DeletePassengerDriverBlackList(RequestParams params, ResponseCallback callback) {
        // Removal is a DELETE with parameters; the response class is DeleteResult.
        RequestMode.deleteRequest(api + passengerDriverBlackList, params, callback, DeleteResult.class);
    }

    //查询站点收藏
    public static void passengerDriverCollect(RequestParams params, ResponseCallback callback) {
        // Like the blacklist calls, collects use one path for query, delete and create.
        RequestMode.getRequest(api + passengerDriverCollect, params, callback, PassengerDriverCollectResult.class);
    }

    //删除站点收藏
    public static void DeletePassengerDriverCollect(RequestParams params, ResponseCallback callback) {
        // DELETE with parameters; the response class is DeleteResult.
        RequestMode.deleteRequest(api + passengerDriverCollect, params, callback, DeleteResult.class);
    }

    //创建站点收藏
    public static void CreatePassengerDriverCollect(String jsonRawString, ResponseCallback callback) {
        // JSON text posted unchanged; the response class is CreatePassengerDriverCollectResult.
        RequestMode.postCompleteRequest(api + passengerDriverCollect, jsonRawString, callback, CreatePassengerDriverCollectResult.class);
    }

    //创建评论
    public static void CreatePassengerOrderComment(String jsonRawString, ResponseCallback callback) {
        // POST and the GET below share the passengerOrderComment path.
        RequestMode.postCompleteRequest(api + passengerOrderComment, jsonRawString, callback, CreatePassengerOrderCommentResult.class);
    }

    //查询评论
    public static void PassengerOrderComment(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is PassengerOrderCommentResult.
        RequestMode.getRequest(api + passengerOrderComment, params, callback, PassengerOrderCommentResult.class);
    }

    //查询站点平均评分
    public static void DriveStar(RequestParams params, ResponseCallback callback) {
        // GET on the nested DriveStar path, separate from comment queries.
        RequestMode.getRequest(api + DriveStar, params, callback, DriveStarResult.class);
    }

    //sos呼救
    public static void SOSCall(String jsonRawString, ResponseCallback callback) {
        // Inside the method body, SOSCall refers to the String field, because Java keeps field and
        // method names in separate namespaces; the same holds for the other methods named like
        // their constants.
        RequestMode.postCompleteRequest(api + SOSCall, jsonRawString, callback, SOSCallResult.class);
    }

    //查询优惠券
    public static void Coupon(RequestParams params, ResponseCallback callback) {
        // The request goes to the full Coupon/GetPersonCoupon path held in the constant.
        RequestMode.getRequest(api + Coupon, params, callback, CouponResult.class);
    }

    //查询车型价格
    public static void VehicleModelPrice(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is VehicleModelPriceResult.
        RequestMode.getRequest(api + VehicleModelPrice, params, callback, VehicleModelPriceResult.class);
    }

    //查询品牌
    public static void dicBrand(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is DicBrandResult.
        RequestMode.getRequest(api + dicBrand, params, callback, DicBrandResult.class);
    }

    //查询sos
    public static void dicSosCall(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is DicSosCallResult.
        RequestMode.getRequest(api + dicSosCall, params, callback, DicSosCallResult.class);
    }

    //查询车型
    public static void getDicVehicle(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is DicVehicleResult.
        RequestMode.getRequest(api + dicVehicle, params, callback, DicVehicleResult.class);
    }

    //查询车型型号
    public static void getDicVehicleModel(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is DicVehicleModelResult.
        RequestMode.getRequest(api + dicVehicleModel, params, callback, DicVehicleModelResult.class);
    }

    //查询品牌型号
    public static void VehicleBrandModel(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is VehicleBrandModelResult.
        RequestMode.getRequest(api + VehicleBrandModel, params, callback, VehicleBrandModelResult.class);
    }

    //查询作业
    public static void getDicRoadWork(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is DicRoadWorkResult.
        RequestMode.getRequest(api + dicRoadWork, params, callback, DicRoadWorkResult.class);
    }

    //查询价格
    public static void VehicleModelItemPrice(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is VehicleModelItemPriceResult.
        RequestMode.getRequest(api + VehicleModelItemPrice, params, callback, VehicleModelItemPriceResult.class);
    }

    //支付宝定金
    public static void AliOrderDepositPay(String jsonRawString, ResponseCallback callback) {
        // Posts JSON text unchanged; the response class is AliOrderDepositPayResult, which
        // AliOrderPay also uses.
        RequestMode.postCompleteRequest(api + AliOrderDepositPay, jsonRawString, callback, AliOrderDepositPayResult.class);
    }

    //微信订金
    public static void WxOrderDepositPay(String jsonRawString, ResponseCallback callback) {
        // Posts JSON text unchanged; the response class is WxOrderDepositPayResult, which
        // WxOrderPay also uses.
        RequestMode.postCompleteRequest(api + WxOrderDepositPay, jsonRawString, callback, WxOrderDepositPayResult.class);
    }

    //支付宝尾款
    public static void AliOrderPay(String jsonRawString, ResponseCallback callback) {
        // Reuses AliOrderDepositPayResult, so final-payment responses must fit the deposit
        // response class.
        RequestMode.postCompleteRequest(api + AliOrderPay, jsonRawString, callback, AliOrderDepositPayResult.class);
    }

    //微信尾款
    public static void WxOrderPay(String jsonRawString, ResponseCallback callback) {
        // Reuses WxOrderDepositPayResult, so final-payment responses must fit the deposit response
        // class.
        RequestMode.postCompleteRequest(api + WxOrderPay, jsonRawString, callback, WxOrderDepositPayResult.class);
    }

    //查询司机钱包
    public static void SelectDriverWallet(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is SelectDriverWalletResult.
        RequestMode.getRequest(api + DriverWallet, params, callback, SelectDriverWalletResult.class);
    }

    //查询司机钱包日志
    public static void SelectDriverWalletLog(RequestParams params, ResponseCallback callback) {
        // Its result class, SelectDriverWalletLogResult, is shared with PassengerWalletLog.
        RequestMode.getRequest(api + DriverWalletLog, params, callback, SelectDriverWalletLogResult.class);
    }

    //查询用户钱包日志
    public static void PassengerWalletLog(RequestParams params, ResponseCallback callback) {
        // Targets the PassengerWalletLog path but passes SelectDriverWalletLogResult, so its
        // callback gets the same type as the driver wallet log.
        RequestMode.getRequest(api + PassengerWalletLog, params, callback, SelectDriverWalletLogResult.class);
    }

    //查询司机发票
    public static void DriverReceiptAddress(RequestParams params, ResponseCallback callback) {
        // GET, POST and PUT on one path cover query, create and update.
        RequestMode.getRequest(api + DriverReceiptAddress, params, callback, DriverReceiptAddressResult.class);
    }

    //创建发票
    public static void CreateDriverReceiptAddress(String jsonRawString, ResponseCallback callback) {
        // JSON text posted unchanged; the response class is CreateDriverReceiptAddressResult.
        RequestMode.postCompleteRequest(api + DriverReceiptAddress, jsonRawString, callback, CreateDriverReceiptAddressResult.class);
    }

    //更新发票
    public static void updateDriverReceiptAddress(String jsonRawString, ResponseCallback callback) {
        // A JSON-body PUT on the same path; the response class is DeleteResult.
        RequestMode.putCompleteRequest(api + DriverReceiptAddress, jsonRawString, callback, DeleteResult.class);
    }

    //司机的我的订单
    public static void DriverOrder(String jsonRawString, ResponseCallback callback) {
        // Sent as a POST with JSON text; the response class is DriverOrderResult.
        RequestMode.postCompleteRequest(api + DriverOrder, jsonRawString, callback, DriverOrderResult.class);
    }

    //启用车辆
    public static void OpenVehicleEnable(String jsonRawString, ResponseCallback callback) {
        // A JSON-body PUT to the Vehicle action path; the response class is DeleteResult.
        RequestMode.putCompleteRequest(api + OpenVehicleEnable, jsonRawString, callback, DeleteResult.class);
    }

    //查询订单状态
    public static void OrderStatusGet(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is OrderStatusGetResult.
        RequestMode.getRequest(api + OrderStatusGet, params, callback, OrderStatusGetResult.class);
    }

    public static void StartEnd(RequestParams params, ResponseCallback callback) {
        // A parameter PUT on the DriverOrder action path; the response class is StartEndResult.
        RequestMode.putRequest(api + StartEnd, params, callback,StartEndResult.class);
    }

    public static void OffinePay(RequestParams params, ResponseCallback callback) {
        // Shares OffinePayResult with AgreenOffinePay; the two calls differ only in action path.
        RequestMode.putRequest(api + OffinePay, params, callback,OffinePayResult.class);
    }

    public static void AgreenOffinePay(RequestParams params, ResponseCallback callback) {
        // A parameter PUT on its own action path; the response class is OffinePayResult.
        RequestMode.putRequest(api + AgreenOffinePay, params, callback,OffinePayResult.class);
    }

    public static void CompanyWithDraw(String jsonRawString, ResponseCallback callback) {
        // This and DriverWithDraw post JSON to sibling paths and both pass CompanyWithDrawResult.
        RequestMode.postCompleteRequest(api + CompanyWithDraw, jsonRawString, callback, CompanyWithDrawResult.class);
    }

    public static void DriverWithDraw(String jsonRawString, ResponseCallback callback) {
        // Posts JSON text unchanged; the response class is CompanyWithDrawResult.
        RequestMode.postCompleteRequest(api + DriverWithDraw, jsonRawString, callback, CompanyWithDrawResult.class);
    }

    public static void ChangeUseHours(RequestParams params, ResponseCallback callback) {
        // Parameter PUT answered with DeleteResult, like the other order actions.
        RequestMode.putRequest(api + ChangeUseHours, params, callback,DeleteResult.class);
    }

    public static void Log(String jsonRawString, ResponseCallback callback) {
        // Posts JSON text to the Log path and passes CompanyWithDrawResult for the response.
        RequestMode.postCompleteRequest(api + Log, jsonRawString, callback, CompanyWithDrawResult.class);
    }

    public static void CreatePassengerWorkRecord(String jsonRawString, ResponseCallback callback) {
        // Creation posts JSON text and passes DeleteResult, while the query below passes
        // PassengerWorkRecordResult.
        RequestMode.postCompleteRequest(api + PassengerWorkRecord, jsonRawString, callback, DeleteResult.class);
    }

    public static void PassengerWorkRecord(RequestParams params, ResponseCallback callback) {
        // GET with parameters on the same path CreatePassengerWorkRecord posts to.
        RequestMode.getRequest(api + PassengerWorkRecord, params, callback, PassengerWorkRecordResult.class);
    }

    public static void PassengerInitPrice(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is PassengerInitPriceResult.
        RequestMode.getRequest(api + PassengerInitPrice, params, callback, PassengerInitPriceResult.class);
    }

    public static void VehicleBrandModelItem(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is VehicleBrandModelItemResult.
        RequestMode.getRequest(api + VehicleBrandModelItem, params, callback, VehicleBrandModelItemResult.class);
    }

    public static void AppAutoUpdate(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is AppAutoUpdateResult.
        RequestMode.getRequest(api + AppAutoUpdate, params, callback, AppAutoUpdateResult.class);
    }

    public static void VehicleImage(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is VehicleImageResult.
        RequestMode.getRequest(api + VehicleImage, params, callback, VehicleImageResult.class);
    }

    public static void PassengerApplyInvoice(String jsonRawString, ResponseCallback callback) {
        // Posts JSON text unchanged; the response class is PassengerApplyInvoiceResult.
        RequestMode.postCompleteRequest(api + PassengerApplyInvoice, jsonRawString, callback, PassengerApplyInvoiceResult.class);
    }

    public static void LastApplyInvoiceByUserUniqueCode(RequestParams params, ResponseCallback callback) {
        // GET with parameters on the nested path; the response class is
        // LastApplyInvoiceByUserUniqueCodeResult.
        RequestMode.getRequest(api + LastApplyInvoiceByUserUniqueCode, params, callback, LastApplyInvoiceByUserUniqueCodeResult.class);
    }

    public static void GPSVehicle(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is GPSVehicleResult.
        RequestMode.getRequest(api + GPSVehicle, params, callback, GPSVehicleResult.class);
    }

    public static void Dictionary(RequestParams params, ResponseCallback callback) {
        // GET with parameters; the response class is DictionaryResult.
        RequestMode.getRequest(api + Dictionary, params, callback, DictionaryResult.class);
    }


    public static void getBannerApi(RequestParams params, ResponseCallback callback) {
        // A fixed absolute URL that ignores api, and null is passed as the result class.
        RequestMode.getRequest("https://www.wanandroid.com/banner/json", params, callback, null);
    }

    public static void postLoginApi(RequestParams params, ResponseCallback callback) {
        // Uses postRequest with RequestParams, a helper no other call here uses; the result class
        // is null.
        RequestMode.postRequest("https://www.wanandroid.com/user/login", params, callback, null);
    }

    public static void putLoginApi(RequestParams params, ResponseCallback callback) {
        // putRequest with parameters and a null result class, to the same fixed address as
        // postLoginApi.
        RequestMode.putRequest("https://www.wanandroid.com/user/login", params, callback, null);
    }

    public static void getImgApi(RequestParams params, String tag, ResponseByteCallback callback) {
        // Takes a tag and a ResponseByteCallback instead of a ResponseCallback and goes through
        // getLoadImg, with no result class.
        RequestMode.getLoadImg("http://p0.meituan.net/165.220/movie/7f32684e28253f39fe2002868a1f3c95373851.jpg", params, tag, callback);
    }

    public static void postImgApi(RequestParams params, String tag, ResponseByteCallback callback) {
        // The POST counterpart of getImgApi, going through postLoadImg with the same tag and
        // byte-callback parameters.
        RequestMode.postLoadImg("url地址", params, tag, callback);
    }

    public static void postMultipartApi(RequestParams params, List<File> files, ResponseCallback callback) {
        // Same multipart helper as uploadImage, but with a fixed literal URL and a null result
        // class.
        RequestMode.postMultipart("url地址", params, files, callback, null);
    }

}
