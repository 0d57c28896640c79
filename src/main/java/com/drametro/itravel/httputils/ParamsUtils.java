/*
 * Builds request data in two ways. A JSON envelope goes out over the chat SDK: buildCMDParams
 * fills a RequestModle, and the one-argument sendCmdMessage 3DES-encrypts it and sends it as a CMD
 * message to the user "server". The other way builds URLs: buildParams and getHxResponseApi
 * serialise their argument to JSON, Base64-encode it, replace '/' with '-', append it to the given
 * path and pass the result through AppUtils.checkURL. buildString and buildObject are plain JSON
 * serialisers that throw on null.
 */
package com.drametro.itravel.httputils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.LogUtil;
import com.drametro.itravel.utils.AppUtils;
import com.drametro.itravel.utils.Base64Utils;
import com.drametro.itravel.utils.EncryptUntils;

import java.util.List;
import java.util.Map;

/**
 * 传参数的工具类
 */
public class ParamsUtils {
	/**
	 * 传JSON格式构建JSON的方法
	 * 
	 * @param methodName
	 *            Service方法名
	 * @param params
	 *            Service中需要的参数，如果没有参数则传null
	 * @param VOName
	 *            返回值VO的名字,为空时不设置
	 * @return String 拼好之后的JSON字符串
	 */
	public static String buildCMDParams(String methodName,
			Object[] params, String VOName) {
		// The bean name and app key are fixed for every request; only the method name, parameter
		// array and optional VO name vary.
		RequestModle requestModle = new RequestModle();
		requestModle.setBeanName("APPTravelServiceImpl");
		requestModle.setAppKey("YOUR_APP_KEY");
		requestModle.setMethodName(methodName);
		requestModle.setData(params);
		// The VO name is set only when non-empty. Null or "" leaves the field null, and fastjson
		// by default leaves null fields out of the output.
		if(!TextUtils.isEmpty(VOName)){
			requestModle.setVOName(VOName);
		}
		return JSON.toJSONString(requestModle);
	}
	/**
	 * 把加密后的请求数据通过CMD消息发送给服务器
	 */
	public static void sendCmdMessage(String buildJSON) {
		// The JSON is encrypted with 3DES and Base64-encoded before it is attached, using
		// String.getBytes() with the platform default charset.
		buildJSON = EncryptUntils.encode3DesBase64(buildJSON.getBytes(),"YOUR_3DES_KEY");
		//发送CMD消息
		String action = "RequestDataAction";
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		cmdMsg.setChatType(EMMessage.ChatType.Chat);
		EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
		// The encrypted payload travels in the RequestData attribute, while the body carries only
		// the action name.
		cmdMsg.setAttribute("RequestData",buildJSON);
		String touser = "server";
		cmdMsg.setTo(touser);
		cmdMsg.addBody(cmdBody);
		EMClient.getInstance().chatManager().sendMessage(cmdMsg);
	}
	/**
	 * 给指定的环信用户发送CMD 消息
	 */
	public static void sendCmdMessage(String action,String imUser) {

		// This overload sets no chat type and no attribute. It sends just the action name to the
		// given user.
		EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
		cmdMsg.setTo(imUser);
		cmdMsg.addBody(cmdBody);
		EMClient.getInstance().chatManager().sendMessage(cmdMsg);
	}

	/**
	 * Returns the path unchanged for a null or empty list, without calling checkURL. For
	 * ["a","b"], the JSON text is Base64-encoded and appended.
	 */
	public static String getHxResponseApi(String requesturl, List<String> hxNames){
		String qURL = requesturl;
		if(hxNames !=null && hxNames.size()>0) {
			String hxNamesString = JSON.toJSONString(hxNames);
			String base64 = Base64Utils.getBase64(hxNamesString);
			// Swapping '/' for '-' keeps the Base64 text from adding extra path segments; '+' and
			// '=' are left as they are.
			hxNamesString = base64.replaceAll("/", "-");
			qURL += hxNamesString;
			qURL = AppUtils.checkURL(qURL);
		}
		return qURL;
	}
	/**
	 * 传Map格式构建JSON的方法
	 * baseUrl
	 * 	参数列表
	 * @return String
	 *            	拼接好之后的url
	 */
	public static String buildParams(String requesturl, Map<String, Object> params){
		String qURL = requesturl;
		// A null map returns the path unchanged, but an empty map is still encoded, as the Base64
		// of "{}".
		if(params !=null) {
			String paramstring = JSON.toJSONString(params);
			// Logs the plain JSON before encoding.
			LogUtil.e("base64加密前的数据为"+paramstring);
			String base64 = Base64Utils.getBase64(paramstring);
			paramstring = base64.replaceAll("/","-");
			qURL += paramstring;
			qURL = AppUtils.checkURL(qURL);
		}
		return qURL;
	}
	
	/**
	 * Throws on null rather than serialising it to the text null.
	 */
	public static String buildString(Map<String, Object> value) throws Exception {
		if(value==null ){
			throw new Exception("传入的值为空");
		}
		return JSON.toJSONString(value);
	}
	/**
	 * Does the same as buildString, for any object type.
	 */
	public static String buildObject(Object value) throws Exception {
		if(value==null ){
			throw new Exception("传入的值为空");
		}
		return JSON.toJSONString(value);
	}
}
