/*
 * Parses JSON array text from the server into lists of model objects with fastjson. The flat-list
 * parsers map each array element onto a class by field name and skip elements that map to null.
 * The route, route-day and diary parsers instead expect the real list to be the first element of
 * an outer array. getUsersfromJSON copies a few fields by hand from an object wrapped under a
 * class-name key. Each method returns a new list, which is empty when the text parses to null or
 * to an empty array.
 */
package com.pridenix.itravel.httputils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.easeui.utils.LogUtil;
import com.pridenix.itravel.im3.util.Utils;
import com.pridenix.itravel.molde.GroupList;
import com.pridenix.itravel.molde.travel.RouteDaysVO;
import com.pridenix.itravel.molde.travel.RouteDiaryVO;
import com.pridenix.itravel.molde.travel.RouteVO;
import com.pridenix.itravel.ui.login.AppUserVO;
import com.pridenix.ningxia.molde.Dynamic;
import com.pridenix.ningxia.molde.GroupUser;
import com.pridenix.ningxia.molde.UserComment;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 用于解析返回的JSOSN字符串
 */
public class ResponseUtil {

    /**
     * note:将好友集合解析为一个AppUserVO的集合
     *
     * @param retValue
     * @return
     */
    public static ArrayList<AppUserVO> getUsersfromJSON(String retValue) {
        ArrayList<AppUserVO> vos = new ArrayList<AppUserVO>();
        JSONArray userArray = JSON.parseArray(retValue);
        if (userArray != null && userArray.size() > 0) {
            for (int i = 0; i < userArray.size(); i++) {
                // Each element must be an object holding the user under this class-name key; an
                // element without it gives a null userObject, and the next line then throws.
                JSONObject userObject = userArray.getJSONObject(i).getJSONObject("com.ciat.core.vo.app.AppUserVO");
                AppUserVO user = new AppUserVO();
                user.setId(userObject.getString("id"));
                // The stored username is the result of Utils.exChange, not the raw JSON value, and
                // the log line shows that converted form.
                user.setUsername(Utils.exChange(userObject.getString("username")));
                LogUtil.e("转换后的userName：" + user.getUsername());
                user.setNickName(userObject.getString("nickName"));
                user.setHeadURL("http://img.zcool.cn/community/01209f57ecb352a84a0e282b72d3a8.jpg");
                vos.add(user);
            }
        }
        return vos;
    }






    /**
     * Maps each element onto Dynamic by field name, so fields missing from the JSON keep the class
     * defaults. Null input or the text null gives an empty list, while JSON that is not an array
     * makes parseArray throw.
     */
    public static List<Dynamic> getDynamicList(String retValue){
        List<Dynamic> dynamics = new ArrayList<>();
        JSONArray dynamicArray = JSON.parseArray(retValue);
        if(dynamicArray!=null){
            for (int i = 0; i < dynamicArray.size(); i++) {
                JSONObject dynamicObject = dynamicArray.getJSONObject(i);
                // The element is serialized back to text and parsed again to convert it; a null
                // array element would throw at toString.
                Dynamic dynamic = JSON.parseObject(dynamicObject.toString(), Dynamic.class);
                if(dynamic!=null){
                    dynamics.add(dynamic);
                }
            }
        }
        return dynamics;
    }

    /**
     * Follows the same per-element mapping as getDynamicList, but onto UserComment.
     */
    public static List<UserComment> getDynamicCommentList(String retValue){
        List<UserComment> userComments = new ArrayList<>();
        JSONArray commentsArray = JSON.parseArray(retValue);
        if(commentsArray!=null){
            for (int i = 0; i < commentsArray.size(); i++) {
                JSONObject commentObject = commentsArray.getJSONObject(i);
                UserComment comment = JSON.parseObject(commentObject.toString(), UserComment.class);
                if(comment!=null){
                    userComments.add(comment);
                }
            }
        }
        return userComments;
    }

    /**
     * Follows the same per-element mapping as getDynamicList, but onto GroupList.
     */
    public static List<GroupList> getGroupList(String retValue){
        List<GroupList> groupLists = new ArrayList<>();
        JSONArray userArray = JSON.parseArray(retValue);
        if(userArray!=null){
            for (int i = 0; i < userArray.size(); i++) {
                JSONObject userObject = userArray.getJSONObject(i);
                GroupList groupList = JSON.parseObject(userObject.toString(), GroupList.class);
                if(groupList!=null){
                    groupLists.add(groupList);
                }
            }
        }
        return groupLists;
    }

    /**
     * Follows the same per-element mapping as getDynamicList, but onto GroupUser.
     */
    public static List<GroupUser> getGroupmemberList(String retValue){
        List<GroupUser> groupUsers = new ArrayList<>();
        JSONArray usersArray = JSON.parseArray(retValue);
        if(usersArray!=null){
            for (int i = 0; i < usersArray.size(); i++) {
                JSONObject userObject = usersArray.getJSONObject(i);
                GroupUser groupUser = JSON.parseObject(userObject.toString(), GroupUser.class);
                if(groupUser!=null){
                    groupUsers.add(groupUser);
                }
            }
        }
        return groupUsers;
    }

    /**
     * Describe:解析json返回一个路线列表
     *
     * @param retValue
     * @return List<RouteVO>
     */
    public static List<RouteVO> getRouteVosfromJSON(String retValue) {
        // Expects a layout like [[{..},{..}],...] and reads only the first element of the outer
        // array as the list; later elements are ignored. For input [[{a},{b}],[{c}]] the result
        // holds two RouteVOs.
        List<RouteVO> vos = new ArrayList<>();
        JSONArray jsonArray = JSON.parseArray(retValue);
        if (jsonArray != null && jsonArray.size() > 0) {
            // getString(0) turns the inner array back into text so it can be parsed as its own
            // array; if the first element is not an array, parseArray throws.
            JSONArray jsonArray1 = JSON.parseArray(jsonArray.getString(0));
            for (int i = 0; i < jsonArray1.size(); i++) {
                RouteVO routeVO = JSON.parseObject(jsonArray1.getJSONObject(i).toString(), RouteVO.class);
                if (routeVO != null) {
                    vos.add(routeVO);
                }
            }
        }
        return vos;
    }

    /**
     * Describe: appDesc:解析josn返回一个天数集合
     *
     * @param retValue
     * @return List<RouteDaysVO>
     */
    public static List<RouteDaysVO> getRouteDaysfromJSON(String retValue) {
        // Uses the same nested layout as getRouteVosfromJSON, with each inner element mapped onto
        // RouteDaysVO.
        List<RouteDaysVO> vos = new ArrayList<>();
        JSONArray jsonArray = JSON.parseArray(retValue);
        if (jsonArray != null && jsonArray.size() > 0) {
            JSONArray jsonArray1 = JSON.parseArray(jsonArray.getString(0));
            for (int i = 0; i < jsonArray1.size(); i++) {
                RouteDaysVO routeVO = JSON.parseObject(jsonArray1.getJSONObject(i).toString(), RouteDaysVO.class);
                if (routeVO != null) {
                    vos.add(routeVO);
                }
            }
        }
        return vos;
    }


    /**
     * Describe: appDesc:解析josn返回一个日记详情集合
     *
     * @param retValue
     * @return List<RouteDiaryVO>
     */
    public static List<RouteDiaryVO> getRouteDiaryfromJSON(String retValue) {
        // Uses the same nested layout as getRouteVosfromJSON, with each inner element mapped onto
        // RouteDiaryVO.
        List<RouteDiaryVO> vos = new ArrayList<>();
        JSONArray jsonArray = JSON.parseArray(retValue);
        if (jsonArray != null && jsonArray.size() > 0) {
            JSONArray jsonArray1 = JSON.parseArray(jsonArray.getString(0));
            for (int i = 0; i < jsonArray1.size(); i++) {
                RouteDiaryVO routeVO = JSON.parseObject(jsonArray1.getJSONObject(i).toString(), RouteDiaryVO.class);
                if (routeVO != null) {
                    vos.add(routeVO);
                }
            }
        }
        return vos;
    }
}
