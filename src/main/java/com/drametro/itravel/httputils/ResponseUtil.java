/*
 * Turns JSON array text from the server into lists of model objects with fastjson, and returns an
 * empty list when the text does not parse to an array. The server data comes in three shapes.
 * Users come as an array of objects that each wrap the user under a single class-name key.
 * Comments, groups and members come as a flat array of objects, each mapped straight to its type.
 * Routes, route days and diaries come as an outer array whose first element is itself an array.
 */
package com.drametro.itravel.httputils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.easeui.utils.LogUtil;
import com.drametro.itravel.im3.util.Utils;
import com.drametro.itravel.molde.GroupList;
import com.drametro.itravel.molde.travel.RouteDaysVO;
import com.drametro.itravel.molde.travel.RouteDiaryVO;
import com.drametro.itravel.molde.travel.RouteVO;
import com.drametro.itravel.ui.login.AppUserVO;
import com.drametro.qddx.molde.GroupUser;
import com.drametro.qddx.molde.UserComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析数据的工具类的
 */

public class ResponseUtil {
    /**
     * 得到群组里面的人员列表
     */
    public static ArrayList<AppUserVO> getUsersfromJSON( String json ){
        ArrayList<AppUserVO> tripPeers = new ArrayList<>();
        // A null result from parseArray and an empty array both skip the loop and return the empty
        // list.
        JSONArray jsonArray = JSON.parseArray(json);
        if(jsonArray != null && jsonArray.size() > 0) {
            for(int i = 0; i<jsonArray.size(); i++){
                // The user fields sit one level down, under a key that names the VO class, not on
                // the array element itself.
                JSONObject dataObj = jsonArray.getJSONObject(i).getJSONObject("com.ciat.core.vo.app.AppUserVO");
                AppUserVO userVO = new AppUserVO();
                String username = dataObj.getString("username");
                userVO.setId(dataObj.getString("id"));
                // The username is passed through Utils.exChange before it is stored; the log line
                // prints the converted value.
                userVO.setUsername( Utils.exChange(username));
                LogUtil.e("转换后的userName："+ userVO.getUsername());
                userVO.setNickName(dataObj.getString("nickName"));
                // Every user gets the same fixed head image address; no avatar field is read from
                // the JSON.
                userVO.setHeadURL("http://img.zcool.cn/community/01209f57ecb352a84a0e282b72d3a8.jpg");
                tripPeers.add(userVO);
            }
        }
        return tripPeers;
    }

    /**
     * 解析并获取动态评论的列表
     */
    public static  List<UserComment> getDynamicCommentList(String json){
        List<UserComment> list = new ArrayList<>();
        JSONArray listArray = JSON.parseArray(json);
        if(listArray != null){
            for(int i = 0; i<listArray.size(); i++){
                JSONObject voJSON = listArray.getJSONObject(i);
                // Each element is turned back into text and parsed as a UserComment, and a null
                // result is skipped.
                UserComment daysVO = JSON.parseObject(voJSON.toString(),UserComment.class);
                if(daysVO != null){
                    list.add(daysVO);
                }
            }
        }
        return  list;
    }

    /**
     * 解析并获取群组的列表
     */
    public static  List<GroupList> getGroupList(String json){
        List<GroupList> list = new ArrayList<>();
        JSONArray listArray = JSON.parseArray(json);
        if(listArray != null){
            for(int i = 0; i<listArray.size(); i++){
                JSONObject voJSON = listArray.getJSONObject(i);
                // Uses the same element-by-element mapping as the comment list, here for
                // GroupList.
                GroupList daysVO = JSON.parseObject(voJSON.toString(),GroupList.class);
                if(daysVO != null){
                    list.add(daysVO);
                }
            }
        }
        return  list;
    }

    /**
     * 解析并获取群组的成员列表
     */
    public static  List<GroupUser> getGroupmemberList(String json){
        List<GroupUser> list = new ArrayList<>();
        JSONArray listArray = JSON.parseArray(json);
        if(listArray != null){
            for(int i = 0; i<listArray.size(); i++){
                JSONObject voJSON = listArray.getJSONObject(i);
                // Uses the same mapping again, for GroupUser; elements that parse to null are
                // dropped.
                GroupUser daysVO = JSON.parseObject(voJSON.toString(),GroupUser.class);
                if(daysVO != null){
                    list.add(daysVO);
                }
            }
        }
        return  list;
    }

    public static List<RouteVO> getRouteVosfromJSON( String json ){
        List<RouteVO> tripPeers = new ArrayList<>();
        JSONArray jsonArray = JSON.parseArray(json);
        if(jsonArray !=null && jsonArray.size()>0){
            // Only element 0 of the outer array is used: it is read as text and parsed again as an
            // array. For [[{..},{..}],x], two RouteVO are returned and x is ignored.
            String object = jsonArray.getString(0);
            JSONArray listArray = JSON.parseArray(object);
            for(int i = 0; i<listArray.size(); i++){
                JSONObject voJSON = listArray.getJSONObject(i);
                // Each inner object is parsed to RouteVO, and null results are skipped.
                RouteVO routeVO = JSON.parseObject(voJSON.toString(),RouteVO.class);
                if(routeVO != null){
                    tripPeers.add(routeVO);
                }
            }
        }
        return tripPeers;
    }

    public static List<RouteDaysVO> getRouteDaysfromJSON( String json ){
        List<RouteDaysVO> tripPeers = new ArrayList<>();
        JSONArray jsonArray = JSON.parseArray(json);
        if(jsonArray !=null && jsonArray.size()>0){
            // Uses the same nested shape as getRouteVosfromJSON: only the first element's inner
            // array becomes RouteDaysVO objects.
            String object = jsonArray.getString(0);
            JSONArray listArray = JSON.parseArray(object);
            for(int i = 0; i<listArray.size(); i++){
                JSONObject voJSON = listArray.getJSONObject(i);
                RouteDaysVO daysVO = JSON.parseObject(voJSON.toString(),RouteDaysVO.class);
                if(daysVO != null){
                    tripPeers.add(daysVO);
                }
            }
        }
        return tripPeers;
    }
    public static List<RouteDiaryVO> getRouteDiaryfromJSON( String json ){
        List<RouteDiaryVO> tripPeers = new ArrayList<>();
        JSONArray jsonArray = JSON.parseArray(json);
        if(jsonArray !=null && jsonArray.size()>0){
            // Uses the nested shape again: the first element is parsed as an array of
            // RouteDiaryVO, and any later elements are ignored.
            String object = jsonArray.getString(0);
            JSONArray listArray = JSON.parseArray(object);
            for(int i = 0; i<listArray.size(); i++){
                JSONObject voJSON = listArray.getJSONObject(i);
                RouteDiaryVO daysVO = JSON.parseObject(voJSON.toString(),RouteDiaryVO.class);
                if(daysVO != null){
                    tripPeers.add(daysVO);
                }
            }
        }
        return tripPeers;
    }
}
