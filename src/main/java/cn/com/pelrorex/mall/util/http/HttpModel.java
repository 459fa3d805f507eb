package cn.com.pelrorex.mall.util.http;

import cn.com.imageselect.util.http.RequestCallbackListener;
import cn.com.imageselect.util.http.TaskUtil;
import cn.com.pelrorex.mall.util.Constants;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds the parameter maps for each server call and hands them to one TaskUtil. Each public
 * method sends exactly one request; the outcome arrives through the listener given to the
 * constructor, tagged with the requestCode the caller passed, so callers must use distinct codes
 * to tell replies apart.
 */
public class HttpModel {

	private TaskUtil mUtils;

	/**
	 * Every request made through this instance reports to this listener; there is no way to change
	 * it later, so create a new HttpModel for a different listener.
	 */
	public HttpModel(RequestCallbackListener mHandTNabilListener) {
		super();
		this.mUtils = new TaskUtil(mHandTNabilListener);
	}

	/**
	 * 首页信息
	 * 
	 * @param requestCode
	 */
	public void getHome(int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.HOME, map, null, requestCode);
	}
	
	/**
	 * Paged variant of getHome: the caller picks the page and the size is fixed at 10.
	 */
	public void getHome(String currentPage,int requestCode) {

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
		// Anonymous requests are allowed here: an empty userId is sent instead of failing when
		// nobody is logged in.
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
		JSONObject jsonObject=new JSONObject();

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
		JSONObject jsonObject=new JSONObject();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userPhone", phoneNum);
		map.put("smsCode", trimSMC);
		mUtils.doRequest(Constants.BASE_URL + Constants.REGISTER, map, null, requestCode);
	}
	/**
	 * 上传头像
	 */
	public void imgFile(String url, int requestCode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("imgsType", "files");
		
		// A null url sends the request with no file part at all, since fileMap stays null.
		Map<String, File> fileMap = null;
		if (url != null) {
			fileMap = new HashMap<String, File>();
			fileMap.put("files", new File(url));
		}
		mUtils.doRequest(Constants.BASE_URL + Constants.IMGFILE, map, fileMap, requestCode);
	}
	
	/**
	 * 多张图片上传
	 */
	public void imgFile(List<File> url, int requestCode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("imgsType", "files");
		
		Map<String, List<File>> fileMap = null;
		// Same rule as the single-file version: a null list means no file map. An empty list is
		// still wrapped and passed on to doImgRequest.
		if (url != null) {
			fileMap = new HashMap<String, List<File>>();
			fileMap.put("files", url);
		}
		// Multiple files go through doImgRequest rather than doRequest, because the file map holds
		// a List<File> per key.
		mUtils.doImgRequest(Constants.BASE_URL + Constants.IMGFILE, map,fileMap, requestCode);
	}

	/**
	 * 修改用户个人信息
	 */
	public void userInformation(String userName, String headerurl,int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);
		// Constants.user is dereferenced without a check here, so calling this before login throws
		// NullPointerException. The same holds for every method that reads Constants.user.getId()
		// without the null branch used in getGoodsDetails and getProduct.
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
		if (Constants.user == null) {
			map.put("userId", "");
		} else {
			map.put("userId", Constants.user.getId());
		}
		// The recommended list always asks for page 1 of 10; there is no paging parameter.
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

		Map<String, String> map = new HashMap<String, String>();
		if (Constants.user == null) {
			map.put("userId", "");
		} else {
			map.put("userId", Constants.user.getId());
		}
		map.put("merchantId", merchantId);
		// Page 1 with 6 items per page, fixed, unlike the 10 used elsewhere.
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

		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", Constants.user.getId());
		map.put("productId", id);
		map.put("status", "4");
		// One parameter set serves both endpoints; isDelete only selects which URL receives it.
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
		// The caller's map is modified in place: userId and status are added to it, overwriting
		// any values the caller set for those keys. Passing an immutable map throws
		// UnsupportedOperationException.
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
	 * @param name
	 * @param defaultType
	 * @param requestCode
	 */
	public void setAddress(String id, String name, String defaultType,
			int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", Constants.user.getId());
		map.put("isMain", defaultType);
		map.put("address", name);
		// Without an id the server gets no "id" key, which this method's doc treats as adding a
		// new address; with one it is an update.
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
	 * @param table
	 * @param requestCode
	 */
	public void deleteCart(String table, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// table is sent as shoppingCardIds unchanged, so any joining of several ids must already
		// be done by the caller.
		map.put("shoppingCardIds", table);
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

		// Same as addShoppingcar: the caller's map gains userId and status, and a logged-out user
		// causes a NullPointerException.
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
		// type "7" matches the value setComment sends, so listing and posting use the same
		// category.
		map.put("type", "7");
		mUtils.doRequest(Constants.BASE_URL + Constants.CICLELIST, map, null,
				requestCode);
	}

	/***
	 * 评论讨论信息
	 * 
	 * @param conntent
	 * @param logoUrl
	 * @param requestCode
	 */
	public void setComment(String conntent, String logoUrl, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// title is always the fixed value "1".
		map.put("title", "1");
		map.put("userId", Constants.user.getId());
		map.put("content", conntent);
		map.put("type", "7");
		map.put("status", "4");
		// logoUrl is optional; when null the key is left out rather than sent empty.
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
	 * @param cuurrent
	 * @param size
	 * @param requestCode
	 */
	public void getCommentList(String id, String cuurrent, String size, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("informationId", id);
		map.put("currentPage", cuurrent);
		map.put("pageSize", size);
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.COMMENTLIST, map, null,
				requestCode);
	}

	/***
	 * 收藏信息
	 * 
	 * @param userid
	 * @param id
	 * @param requestCode
	 */
	public void setCollection(String userid, String id, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// The argument named userid is sent as informationId and id as content; callers must pass
		// them in that order.
		map.put("informationId", userid);
		map.put("content", id);
		map.put("userId", Constants.user.getId());
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.SETCOLLECTION, map,
				null, requestCode);
	}

	/***
	 * 获取商家的所有商品
	 * 
	 * @param type
	 * @param table
	 * @param requestCode
	 */
	public void getAllMerchantProduct(String type, String table, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// type is the merchant id and table is the page number, as the keys show.
		map.put("merchantId", type);
		map.put("currentPage", table);
		map.put("pageSize", "10");
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.ALLMERCHANTPRODUCT,
				map, null, requestCode);
	}

	/***
	 * 获取商家的信息
	 * 
	 * @param userid
	 * @param type
	 * @param requestCode
	 */
	public void getMerchantinformation(String userid, String type, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// Here userid is sent as the merchantId.
		map.put("merchantId", userid);
		map.put("type", type);
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.GETMERCHANTINFORMATION,
				map, null, requestCode);
	}

	/***
	 * 获取更多的分类商品信息
	 * 
	 * @param type
	 * @param table
	 * @param requestCode
	 */
	public void getProductbytypeid(String type, String table, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		// A null type omits productTypeId entirely, so the query is not limited to a type.
		if (type != null) {
			map.put("productTypeId", type);
		}
		// table is sent as the page number, as in the other list methods that take it.
		map.put("currentPage", table);
		map.put("pageSize", "10");
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.GETPRODUCTBYTYPEID,
				map, null, requestCode);
	}

	/***
	 * 首页点击分类的绑定商品信息
	 * 
	 * @param table
	 * @param type
	 * @param requestCode
	 */
	public void getTopMoreproduct(String table, String type, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("topTypeId", type);
		map.put("currentPage", table);
		map.put("pageSize", "10");
		// HashMap keeps one value per key, so the later put of "4" replaces this "1"; only
		// status=4 is sent.
		map.put("status", "1");
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.GETMOREPRODUCT, map,
				null, requestCode);
	}

	/***
	 * 搜索更多产品
	 * 
	 * @param table
	 * @param type
	 * @param requestCode
	 */
	public void getMoreproduct(String table, String type, int requestCode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("searchName", type);
		map.put("currentPage", table);
		map.put("pageSize", "10");
		// As in getTopMoreproduct, the next put overwrites this one and the request carries
		// status=4.
		map.put("status", "1");
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL + Constants.GETMOREPRODUCT, map,
				null, requestCode);
	}

	/***
	 * 通过用户id 获取讨论列表
	 * 
	 * @param table
	 * @param requestCode
	 */
	public void getInformationListbyuserid(String table, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", Constants.user.getId());
		map.put("currentPage", table);
		map.put("pageSize", "10");
		map.put("status", "4");
		mUtils.doRequest(Constants.BASE_URL
				+ Constants.GETINFORMATIONLISTBYUSERID, map, null, requestCode);
	}

	/***
	 * 获取商品收藏列表
	 * 
	 * @param table
	 * @param requestCode
	 */
	public void getProductCollectionList(String table, int requestCode) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", Constants.user.getId());
		map.put("currentPage", table);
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
	 * @param userId
	 * @param passWord
	 * @param requestCode
	 */
	public void passLoading(String userId, String passWord, int requestCode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("accountName", userId);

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
	 * @param number
	 * @param opassword
	 * @param password
	 * @param smsCode
	 * @param requestCode
	 */
	public void updatePass(String number, String opassword, String password,
			String smsCode, int requestCode) {
		Map<String, String> map = new HashMap<String, String>();
		// number goes out as userId here, while passRegister and forgetPass send it as
		// accountName.
		map.put("userId", number);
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
		Map<String, String> map = new HashMap<String, String>();
		map.put("accountName", number);
		map.put("passWord", password);
		map.put("smsCode", smsCode);
		mUtils.doRequest(Constants.BASE_URL + Constants.FORGETPASS, map, null,
				requestCode);
	}

}
