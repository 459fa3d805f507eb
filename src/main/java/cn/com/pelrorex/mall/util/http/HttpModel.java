/*
 * Builds the request parameters for a mall app's server calls and hands each set to one TaskUtil,
 * which is built from the listener passed to the constructor. Each public method fills a new
 * string map, joins Constants.BASE_URL with an endpoint constant, and calls doRequest, or
 * doImgRequest for a list of images. The caller's requestCode is passed through unchanged, so
 * callers can tell which call a reply belongs to. The methods return nothing and keep no state of
 * their own beyond the shared TaskUtil. Many of them read the shared Constants.user, so whether a
 * user is signed in changes what they send or whether they can run at all.
 */
package cn.com.pelrorex.mall.util.http;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.imageselect.util.http.TaskUtil;
import cn.com.pelrorex.mall.util.Constants;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Any method that calls Constants.user.getId() or another getter without a null check must be
 * called only after Constants.user is set. Otherwise the dereference throws NullPointerException
 * before any request is made.
 */
public class HttpModel {

	/**
	 * The only TaskUtil for this instance; it is created once in the constructor and used by every
	 * request method, so all calls made through one HttpModel share the same listener.
	 */
	private TaskUtil mUtils;

	/**
	 * The listener is not kept here; it is only passed to the TaskUtil.
	 */
	public HttpModel(RequestCallbackListener listener) {
		super();
		this.mUtils = new TaskUtil(listener);
	}

	/**
	 * 首页信息
	 * 
	 * @param requestCode
	 */
	public void getHome(int requestCode) {

		// This unpaged form sends only status, so the server's own defaults decide paging.
		Map<String, String> map = new HashMap<String, String>();
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.HOME, map, null, requestCode);
	}
	
	public void getHome(String currentPage,int requestCode) {

		// The paged form takes the page number as a string and fixes the page size at 10. For
		// example, getHome("2", code) sends status 4, currentPage 2 and pageSize 10 to the same
		// HOME endpoint.
		Map<String, String> map = new HashMap<String, String>();
		map.put("status", "4");
		map.put("currentPage", currentPage);
		map.put("pageSize", "10");
		mUtils.doRequest(Constants.BASE_URL + Constants.HOME, map, null, requestCode);
	}


	/**
	 * 商品详情
	 * 
	 * @param goodsNum
	 * @param requestCode
	 */
	public void getGoodsDetails(String goodsNum, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("productId", goodsNum);
		map.put("status", "4");
		// userId is always present: it is an empty string when no user is signed in, so this
		// method also works for guests.
		if (Constants.user == null) {
			map.put("userId", "");
		} else {
			map.put("userId", Constants.user.getId());
		}

		mUtils.doRequest(Constants.BASE_URL + Constants.GOODSDETAILS, map, null, requestCode);
	}
	
	/**
	 * 验证码
	 * 
	 * @param phoneNum
	 * @param requestCode
	 */
	public void getSMS(String phoneNum, int requestCode) {

		// Unlike most methods here, the SMS, register, login and password calls send no status
		// key.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userPhone", phoneNum);
		mUtils.doRequest(Constants.BASE_URL + Constants.SMS, map, null, requestCode);
	}
	
	/**
	 * 注册
	 * @param phoneNum
	 * @param trimSMC
	 * @param requestCode
	 */
	public void register(String phoneNum,String trimSMC,int requestCode){
		// trimSMC is put under smsCode as given; any trimming has to be done by the caller.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userPhone", phoneNum);
		map.put("smsCode", trimSMC);
		mUtils.doRequest(Constants.BASE_URL + Constants.REGISTER, map, null, requestCode);
	}
	/**
	 * 上传头像
	 */
	public void imgFile(String url, int requestCode) {
		// The file map stays null when url is null, so the request then carries only the imgsType
		// field and no file part.
		Map<String, String> map = new HashMap<String, String>();
		map.put("imgsType", "files");
		
		Map<String, File> fileMap = null;
		if (url != null) {
			fileMap = new HashMap<String, File>();
			// The path is wrapped in a File but not checked for existence here.
			fileMap.put("files", new File(url));
		}
		mUtils.doRequest(Constants.BASE_URL + Constants.IMGFILE, map, fileMap, requestCode);
	}
	
	/**
	 * 多张图片上传
	 */
	public void imgFile(List<File> files, int requestCode) {
		// Unlike the single-path form, this one goes through doImgRequest, and the whole list
		// travels under the one "files" key.
		Map<String, String> map = new HashMap<String, String>();
		map.put("imgsType", "files");
		
		Map<String, List<File>> fileMap = null;
		if (files != null) {
			fileMap = new HashMap<String, List<File>>();
			fileMap.put("files", files);
		}
		mUtils.doImgRequest(Constants.BASE_URL + Constants.IMGFILE, map,fileMap, requestCode);
	}

	/**
	 * 修改用户个人信息
	 */
	public void userInformation(String userName, String headerurl,int requestCode) {

		// Only the name and header URL come from the arguments. Phone, verification flag, push
		// flag and id are copied from Constants.user, so a user must be signed in.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);
		map.put("userPhone", Constants.user.getUserPhone());
		map.put("headerUrl", headerurl);
		map.put("isVerified", Constants.user.getIsVerified());
		map.put("isPush", Constants.user.getIsPush());
		map.put("id", Constants.user.getId());
		mUtils.doRequest(Constants.BASE_URL + Constants.USERINFORMATION, map,
				null, requestCode);
	}

	/**
	 * 推荐商品
	 * 
	 * @param requestCode
	 */
	public void getProduct(int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// userId is sent as an empty string for guests, the same pattern used in getGoodsDetails.
		if (Constants.user == null) {
			map.put("userId", "");
		} else {
			map.put("userId", Constants.user.getId());
		}
		// This always asks for the first page of 10 and has no way to ask for later pages.
		map.put("currentPage", "1");
		map.put("status", "4");
		map.put("pageSize", "10");
		mUtils.doRequest(Constants.BASE_URL + Constants.PRODUCT, map, null, requestCode);
	}

	/**
	 * 商家商品列表
	 * 
	 * @param merchantId
	 * @param requestCode
	 */
	public void getMerchantProduct(String merchantId, int requestCode) {

		// Unlike getProduct(int), this asks for the first page of 6 and narrows the query by
		// merchantId.
		Map<String, String> map = new HashMap<String, String>();
		if (Constants.user == null) {
			map.put("userId", "");
		} else {
			map.put("userId", Constants.user.getId());
		}
		map.put("merchantId", merchantId);
		map.put("currentPage", "1");
		map.put("pageSize", "6");
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.PRODUCT, map, null, requestCode);
	}
	/**
	 * 所有商家的 商品列表
	 * 
	 * @param merchantId
	 * @param requestCode
	 */
	public void getProduct(String merchantId, int requestCode) {

		// This builds exactly the same parameters and targets the same PRODUCT endpoint as
		// getMerchantProduct, so the two overloads send identical requests.
		Map<String, String> map = new HashMap<String, String>();
		if (Constants.user == null) {
			map.put("userId", "");
		} else {
			map.put("userId", Constants.user.getId());
		}
		map.put("merchantId", merchantId);
		map.put("currentPage", "1");
		map.put("pageSize", "6");
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.PRODUCT, map, null, requestCode);
	}

	/**
	 * 增加或删除 收藏信息
	 * 
	 * @param isDelete
	 * @param id
	 * @param requestCode
	 */
	public void addCollection(boolean isDelete, String id, int requestCode) {

		// Both branches send the same map; isDelete only decides which endpoint receives it. true
		// goes to DELETECOLLECTION and false goes to COLLECTION.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", Constants.user.getId());
		map.put("productId", id);
		map.put("status", "4");
		if (isDelete) {
			mUtils.doRequest(Constants.BASE_URL + Constants.DELETECOLLECTION,
					map, null, requestCode);
		} else {
			mUtils.doRequest(Constants.BASE_URL + Constants.COLLECTION, map,
					null, requestCode);
		}

	}

	/**
	 * 添加 购物车
	 * 
	 * @param map
	 * @param requestCode
	 */
	public void addShoppingcar(Map<String, String> map, int requestCode) {
		// The caller's map is changed in place, so it must accept put. Any userId or status the
		// caller already set is overwritten with the signed-in user's id and 4.
		map.put("userId", Constants.user.getId());
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.SHOPPINGCAR, map, null,
				requestCode);

	}

	/**
	 * 获取购物车
	 * 
	 * @param pageCurrent
	 * @param pageSize
	 * @param requestCode
	 */
	public void getShoppingCar(String pageCurrent, String pageSize,
			int requestCode) {
		// Page number and page size both come from the caller as strings. The endpoint constant
		// used here is SHOPINGCARD, not the SHOPPINGCAR constant that addShoppingcar posts to.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", Constants.user.getId());
		map.put("currentPage", pageCurrent);
		map.put("pageSize", pageSize);
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.SHOPINGCARD, map, null,
				requestCode);
	}

	/**
	 * 获取所有分类的商品
	 * 
	 * @param requestCode
	 */
	public void getAllTypeList(int requestCode) {

		// Only status is sent, so the list is not tied to a user and works without a signed-in
		// user.
		Map<String, String> map = new HashMap<String, String>();
		map.put("status", "4");
		
		mUtils.doRequest(Constants.BASE_URL + Constants.ALLTYPELIST, map,
				null, requestCode);
	}

	/**
	 * 获取地址
	 * 
	 * @param requestCode
	 */
	public void getAddress(int requestCode) {

		// This requires Constants.user to be set; the address list is always that user's.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", Constants.user.getId());
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.GETADDRESSLIST, map,
				null, requestCode);
	}

	/**
	 * 添加 或修改 用户地址
	 * 
	 * @param id
	 * @param address
	 * @param defaultType
	 * @param requestCode
	 */
	public void setAddress(String id, String address, String defaultType,
			int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// defaultType is sent as isMain exactly as given; no values are checked here.
		map.put("userId", Constants.user.getId());
		map.put("isMain", defaultType);
		map.put("address", address);
		// When id is null the key is left out entirely rather than sent empty, so one endpoint
		// serves both the add and the edit form of the call.
		if (id != null) {
			map.put("id", id);
		}
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.ADDUSERADDRESS, map,
				null, requestCode);
	}

	/**
	 * 删除用户地址
	 * 
	 * @param adressId
	 * @param requestCode
	 */
	public void deleteAddress(String adressId, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();

		// Only the address id is sent, with no userId, so this call does not depend on
		// Constants.user.
		map.put("addressId", adressId);
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.DELETEUSERADDRESS, map,
				null, requestCode);
	}

	/**
	 * 修改购物车信息
	 * 
	 * @param productId
	 * @param productSpecification
	 * @param productPrice
	 * @param productSum
	 * @param id
	 * @param requestCode
	 */
	public void updataCart(String productId, String productSpecification,
			String productPrice, String productSum, String id, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// The method's parameter names are mapped to different server keys: productPrice is sent
		// as price and productSum as buySum. The cart entry itself is named by id, while productId
		// names the product in it.
		map.put("userId", Constants.user.getId());
		map.put("productId", productId);
		map.put("productSpecification", productSpecification);
		map.put("price", productPrice);
		map.put("buySum", productSum);
		map.put("id", id);
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.UPDATACART, map, null,
				requestCode);

	}

	/**
	 * 删除购物车商品
	 * 
	 * @param cartIds
	 * @param requestCode
	 */
	public void deleteCart(String cartIds, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// cartIds is sent unchanged, so any joining of several ids must already be done by the
		// caller.
		map.put("shoppingCardIds", cartIds);
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.DELETECART, map, null,
				requestCode);
	}

	/***
	 * 创建订单
	 * 
	 * @param map
	 * @param requestCode
	 */
	public void addUserOrder(Map<String, String> map, int requestCode) {

		// Like addShoppingcar, this writes userId and status into the caller's map, so the map
		// must be mutable and any caller values for those keys are replaced.
		map.put("userId", Constants.user.getId());
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.ADDUSERORDER, map,
				null, requestCode);
	}

	/**
	 * 查询讨论列表
	 * 
	 * @param pageCurrent
	 * @param pageSize
	 * @param requestCode
	 */
	public void getCircleList(String pageCurrent, String pageSize, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("currentPage", pageCurrent);
		map.put("pageSize", pageSize);
		map.put("status", "4");
		// type 7 is the same fixed value that setComment sends, so posts made there share this
		// type tag with the list fetched here.
		map.put("type", "7");
		mUtils.doRequest(Constants.BASE_URL + Constants.CICLELIST, map, null,
				requestCode);
	}

	/***
	 * 评论讨论信息
	 * 
	 * @param content
	 * @param logoUrl
	 * @param requestCode
	 */
	public void setComment(String content, String logoUrl, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// title is always sent as "1"; only content and the optional logo vary per call.
		map.put("title", "1");
		map.put("userId", Constants.user.getId());
		map.put("content", content);
		map.put("type", "7");
		map.put("status", "4");
		// A null logoUrl leaves the key out of the request.
		if (logoUrl != null) {
			map.put("logoUrl", logoUrl);
		}
		mUtils.doRequest(Constants.BASE_URL + Constants.COMMENT, map, null,
				requestCode);
	}

	/***
	 * 获取评论讨论
	 * 
	 * @param id
	 * @param currentPage
	 * @param size
	 * @param requestCode
	 */
	public void getCommentList(String id, String currentPage, String size, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// The discussion to list comments for is sent as informationId; no user is needed.
		map.put("informationId", id);
		map.put("currentPage", currentPage);
		map.put("pageSize", size);
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.COMMENTLIST, map, null,
				requestCode);
	}

	/***
	 * 收藏信息
	 * 
	 * @param informationId
	 * @param content
	 * @param requestCode
	 */
	public void setCollection(String informationId, String content, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// This targets SETCOLLECTION with an informationId, unlike addCollection, which works on
		// products. It needs a signed-in user.
		map.put("informationId", informationId);
		map.put("content", content);
		map.put("userId", Constants.user.getId());
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.SETCOLLECTION, map,
				null, requestCode);
	}

	/***
	 * 获取商家的所有商品
	 * 
	 * @param merchantId
	 * @param currentPage
	 * @param requestCode
	 */
	public void getAllMerchantProduct(String merchantId, String currentPage, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// This takes the page number from the caller at a fixed 10 per page. getMerchantProduct,
		// by contrast, is fixed at page 1 with 6 per page.
		map.put("merchantId", merchantId);
		map.put("currentPage", currentPage);
		map.put("pageSize", "10");
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.ALLMERCHANTPRODUCT,
				map, null, requestCode);
	}

	/***
	 * 获取商家的信息
	 * 
	 * @param merchantId
	 * @param type
	 * @param requestCode
	 */
	public void getMerchantinformation(String merchantId, String type, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// type is passed through unchanged; its meaning is set by the server.
		map.put("merchantId", merchantId);
		map.put("type", type);
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.GETMERCHANTINFORMATION,
				map, null, requestCode);
	}

	/***
	 * 获取更多的分类商品信息
	 * 
	 * @param productTypeId
	 * @param currentPage
	 * @param requestCode
	 */
	public void getProductbytypeid(String productTypeId, String currentPage, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// A null productTypeId is left out entirely, so the query is not limited to a type.
		if (productTypeId != null) {
			map.put("productTypeId", productTypeId);
		}
		// currentPage and the fixed pageSize of 10 are sent whether or not a type filter was added
		// above.
		map.put("currentPage", currentPage);
		map.put("pageSize", "10");
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.GETPRODUCTBYTYPEID,
				map, null, requestCode);
	}

	/***
	 * 首页点击分类的绑定商品信息
	 * 
	 * @param currentPage
	 * @param topTypeId
	 * @param requestCode
	 */
	public void getTopMoreproduct(String currentPage, String topTypeId, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// topTypeId is put even when it is null, unlike productTypeId in getProductbytypeid, which
		// is left out when null.
		map.put("topTypeId", topTypeId);
		map.put("currentPage", currentPage);
		map.put("pageSize", "10");
		map.put("status", "1");
		// This second put replaces the "1" stored just above, so the request carries status 4.
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.GETMOREPRODUCT, map,
				null, requestCode);
	}

	/***
	 * 搜索更多产品
	 * 
	 * @param currentPage
	 * @param searchName
	 * @param requestCode
	 */
	public void getMoreproduct(String currentPage, String searchName, int requestCode) {
		// This shares the GETMOREPRODUCT endpoint with getTopMoreproduct; the two differ only in
		// sending searchName instead of topTypeId.
		Map<String, String> map = new HashMap<String, String>();
		map.put("searchName", searchName);
		map.put("currentPage", currentPage);
		map.put("pageSize", "10");
		map.put("status", "1");
		// As in getTopMoreproduct, the later put wins and status is sent as 4.
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.GETMOREPRODUCT, map,
				null, requestCode);
	}

	/***
	 * 通过用户id 获取讨论列表
	 * 
	 * @param currentPage
	 * @param requestCode
	 */
	public void getInformationListbyuserid(String currentPage, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// The user is taken from Constants.user rather than from an argument, so only the
		// signed-in user's own discussions are listed.
		map.put("userId", Constants.user.getId());
		map.put("currentPage", currentPage);
		map.put("pageSize", "10");
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL
				+ Constants.GETINFORMATIONLISTBYUSERID, map, null, requestCode);
	}

	/***
	 * 获取商品收藏列表
	 * 
	 * @param currentPage
	 * @param requestCode
	 */
	public void getProductCollectionList(String currentPage, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// The list is paged 10 at a time for the signed-in user.
		map.put("userId", Constants.user.getId());
		map.put("currentPage", currentPage);
		map.put("pageSize", "10");
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL
				+ Constants.GETPRODUCTCOLLECTIONLIST, map, null, requestCode);
	}

	/**
	 * 获取订单列表
	 * 
	 * @param type
	 * @param currentPage
	 * @param requestCode
	 */
	public void getUserOrders(String type, String currentPage, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// type is passed through as given to filter the orders. This method also needs
		// Constants.user to be set.
		map.put("type", type);
		map.put("userId", Constants.user.getId());
		map.put("currentPage", currentPage);
		map.put("pageSize", "10");
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.GETUSERORDERS, map,
				null, requestCode);
	}

	/**
	 * 根据电话 密码登录
	 * 
	 * @param accountName
	 * @param passWord
	 * @param requestCode
	 */
	public void passLoading(String accountName, String passWord, int requestCode) {
		Map<String, String> map = new HashMap<String, String>();
		// The account name and password are sent exactly as given, with no hashing or trimming
		// here.
		map.put("accountName", accountName);

		map.put("passWord", passWord);

		mUtils.doRequest(Constants.BASE_URL + Constants.PASSLOADING, map, null,
				requestCode);
	}

	/**
	 * 注册密码
	 * 
	 * @param number
	 * @param password
	 * @param smsCode
	 * @param requestCode
	 */
	public void passRegister(String number, String password, String smsCode, int requestCode) {
		// The same three keys are sent as in forgetPass; only the endpoint constant differs.
		Map<String, String> map = new HashMap<String, String>();
		map.put("accountName", number);
		map.put("passWord", password);
		map.put("smsCode", smsCode);
		mUtils.doRequest(Constants.BASE_URL + Constants.PASSREGISTER, map,
				null, requestCode);
	}

	/**
	 * 修改密码
	 * 
	 * @param userId
	 * @param opassword
	 * @param password
	 * @param smsCode
	 * @param requestCode
	 */
	public void updatePass(String userId, String opassword, String password,
			String smsCode, int requestCode) {
		Map<String, String> map = new HashMap<String, String>();
		// userId comes from the caller, not from Constants.user, so this method does not itself
		// require a signed-in user object.
		map.put("userId", userId);
		map.put("oldPassWord", opassword);
		map.put("passWord", password);
		map.put("smsCode", smsCode);
		mUtils.doRequest(Constants.BASE_URL + Constants.UPDATEPASS, map, null,
				requestCode);
	}

	/**
	 * 忘记密码修改
	 * 
	 * @param number
	 * @param password
	 * @param smsCode
	 * @param requestCode
	 */
	public void forgetPass(String number, String password, String smsCode, int requestCode) {
		// The parameters match passRegister exactly; the FORGETPASS endpoint is what separates a
		// reset from a sign-up.
		Map<String, String> map = new HashMap<String, String>();
		map.put("accountName", number);
		map.put("passWord", password);
		map.put("smsCode", smsCode);
		mUtils.doRequest(Constants.BASE_URL + Constants.FORGETPASS, map, null,
				requestCode);
	}

}
