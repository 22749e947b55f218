/*
 * Turns request data into strings for two transports: JSON request models and encrypted command
 * messages sent over the Hyphenate chat client, and Base64-encoded JSON appended to REST paths for
 * SyncHttpUtils. getHxResponseApi and buildParams share one step: encode to JSON, Base64, swap
 * each '/' for '-', then pass the result through AppUtils.checkURL. buildString and buildObject
 * return plain JSON text and reject null.
 */
package com.pridenix.itravel.httputils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.LogUtil;
import com.pridenix.itravel.utils.AppUtils;
import com.pridenix.itravel.utils.Base64Utils;
import com.pridenix.itravel.utils.EncryptUntils;

import java.util.List;
import java.util.Map;

public class ParamsUtils {

    /**
     * 将请求信息封装在字符串里
     *
     * @param methodName
     * @param data
     * @param voName
     * @return
     */
    public static String buildCMDParams(String methodName, Object[] data, String voName) {
        RequestModle requestModle = new RequestModle();
        requestModle.setBeanName("APPTravelServiceImpl");
        requestModle.setAppKey("YOUR_APP_KEY");
        requestModle.setMethodName(methodName);
        requestModle.setData(data);
        if (!TextUtils.isEmpty(voName)) {
            // The VO name is set only when voName is non-null and non-empty; otherwise the field
            // is left unset in the serialized model.
            requestModle.setVOName(voName);
        }
        String response = JSON.toJSONString(requestModle);
        return response;
    }
    public static void sendCmdMessage(String value){
        // The value is encrypted from its default-charset bytes; the payload travels in the
        // RequestData attribute, while the command body carries only the action name.
        value = EncryptUntils.encode3DesBase64(value.getBytes(),"YOUR_3DES_KEY");
        EMMessage cmdMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMessage.setChatType(EMMessage.ChatType.Chat);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("RequestDataAction");
        cmdMessage.setAttribute("RequestData", value);
        cmdMessage.setTo("server");
        cmdMessage.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMessage);
    }

    public static String getHxResponseApi(String methodName,List<String> value){
        // A null or empty list returns methodName unchanged. Otherwise '/' in the Base64 text
        // becomes '-' so it adds no extra path separators: the text ab/c is appended as ab-c.
        if(value!=null&&value.size()>0){
            methodName += Base64Utils.getBase64(JSON.toJSONString(value)).replaceAll("/","-");
            methodName = AppUtils.checkURL(methodName);
        }
        return methodName;
    }

    /**
     * 将请求信息封装在URL链接里
     *
     * @param api
     * @param parmas
     * @return
     */
    public static String buildParams(String api, Map<String, Object> parmas) {
        // A null map is a pass-through that yields the bare path with no parameters.
        if (parmas == null) {
            return api;
        }
        String parmasJson = JSON.toJSONString(parmas);
        LogUtil.e("base64加密前的数据为"+parmasJson);
        String parmasBase64 = Base64Utils.getBase64(parmasJson);
        api = api + parmasBase64.replaceAll("/","-");
        api = AppUtils.checkURL(api);
        return api;
    }

    /**
     * 将请求参数封装成字符串
     *
     * @param parmas
     * @return
     */
    public static String buildString(Map<String, Object> parmas) throws Exception {
        // Unlike buildParams, a null map is an error here rather than a pass-through.
        if (parmas == null) {
            throw new Exception("传入的值为空");
        }
        String parmasJson = JSON.toJSONString(parmas);
        return parmasJson;
    }

    public static String buildObject(Object obj) throws Exception {
        if (obj == null) {
            throw new Exception("传入的值为空");
        }
        return JSON.toJSONString(obj);
    }
}
