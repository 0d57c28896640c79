/*
 * Shows details of one chat group, identified by the "hx_group_id" extra. onInit first requires
 * the group to be known to the local EMClient group manager and closes the screen otherwise. It
 * then shows the group name and sends two independent POST requests: one for group details (owner,
 * type, description, creation time) and one for the member list. Each response fills its own part
 * of the screen, so the two sections may appear in either order. The first three members' avatars
 * open a one-to-one ChatActivity with that member, using groupUsers, which only the member-list
 * response fills.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.LogUtil;
import com.hyphenate.easeui.widget.CircularImage;
import com.loopj.android.http.RequestParams;
import com.drametro.itravel.adapter.GroupMemberAdapter;
import com.drametro.itravel.base.BaseActivity;
import com.drametro.itravel.httputils.MyAsyncHttp;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.httputils.ResponseUtil;
import com.drametro.itravel.im3.ui.ChatActivity;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.itravel.widget.CircularImageView;
import com.drametro.qddx.R;
import com.drametro.qddx.molde.GroupInfo;
import com.drametro.qddx.molde.GroupUser;

import java.util.List;

import org.json.JSONObject;

/**
 * 群信息
 */
public class GroupDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.group_tag)
    TextView groupTag;
    @BindView(R.id.group_owner_avatar)
    CircularImage groupOwnerAvatar;
    @BindView(R.id.group_owner_name)
    TextView groupOwnerName;
    @BindView(R.id.group_desc)
    TextView groupDesc;
    @BindView(R.id.member_avatar1)
    CircularImageView memberAvatar1;
    @BindView(R.id.member_avatar2)
    CircularImageView memberAvatar2;
    @BindView(R.id.member_avatar3)
    CircularImageView memberAvatar3;
    @BindView(R.id.group_create_time)
    TextView groupCreateTime;

    private String hx_group_id;
    private GroupInfo groupInfo;
    private GroupMemberAdapter adapter;
    private List<GroupUser> groupUsers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_group_detail);

    }

    @Override
    protected void onInit() {
        // The same id is sent as "group_id" to the detail request and as "hx_group_id" to the
        // member request.
        hx_group_id = getIntent().getStringExtra("hx_group_id");
        LogUtil.e("群组环信id：" + hx_group_id);
        EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(hx_group_id);
        // A group missing from the local SDK state ends the screen before any request is sent.
        if (emGroup == null) {
            finish();
            return;
        }
        groupName.setText(emGroup.getGroupName());
        memberAvatar1.setBorderWidth(2);
        memberAvatar2.setBorderWidth(2);
        memberAvatar3.setBorderWidth(2);
        // a member's avatar opens a chat with that member
        CircularImageView[] avatars = {memberAvatar1, memberAvatar2, memberAvatar3};
        for (int i = 0; i < avatars.length; i++) {
            final int position = i;
            // Reuses onItemClick with a null parent and the slot index as both position and id, so
            // slot i opens a chat with groupUsers.get(i).
            avatars[i].setOnClickListener(v -> onItemClick(null, v, position, position));
        }
        // Both loaders start at once, and neither waits for the other.
        loadingGroupInfos();
        loadingDatas();
    }

    /**
     * 加载组信息
     */
    private void loadingGroupInfos() {
        // Without a network the request is skipped and a toast shown. onInit calls both loaders,
        // so the toast can appear twice.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams();
            params.put("group_id", hx_group_id);
            MyAsyncHttp.post(this, params, "groupcontrol/app_get_group_detail", new MyAsyncHttp.AsyncCallBackListener() {
                @Override
                public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resuleCode, String request, String result) {

                    if (resuleCode == MyAsyncHttp.RESULTCODE.SUCCESS) {
                        try {
                            // The body must be a JSON object with a "data" field. Any parse error
                            // is only printed, and the screen stays unchanged.
                            JSONObject resultAllata = new JSONObject(result.toString());
                            String dataJson = resultAllata.getString("data");
                            groupInfo = JSON.parseObject(dataJson, GroupInfo.class);
                            // The view is filled only when parsing produced an object.
                            if (groupInfo != null) {
                                showGroupInfoView();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } else {
            ToastUtils.showShortToast(R.string.net_break);
        }

    }

    /**
     * 展示组信息
     */
    private void showGroupInfoView() {
        groupDesc.setText(groupInfo.getGroup_desc());
        // Only the exact type string "groupDesc" selects the 班级群 tag and background. Every other
        // value gets 运营群.
        if (groupInfo.getGroup_type().equals("groupDesc")) {
            groupTag.setText("班级群");
            groupTag.setBackgroundResource(R.drawable.group_tag_cs);
        } else {
            groupTag.setText("运营群");
            groupTag.setBackgroundResource(R.drawable.group_tag_op);
        }
        // When owner info is absent, the owner avatar and name keep their layout defaults.
        if (groupInfo.getOwnerInfo() != null) {
            Glide.with(this)
                    .load(groupInfo.getOwnerInfo().getHeadpic())
                    .dontAnimate()
                    .placeholder(R.drawable.ease_default_avatar)
                    .into(groupOwnerAvatar);
            groupOwnerName.setText("(群主)" + groupInfo.getOwnerInfo().getNick_name());
        }
        groupCreateTime.setText(groupInfo.getCreate_time());
    }

    /**
     * 加载数据
     */
    private void loadingDatas() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams();
            params.put("hx_group_id", hx_group_id);
            MyAsyncHttp.post(this, params, "groupcontrol/app_list_group_members/", new MyAsyncHttp.AsyncCallBackListener() {
                @Override
                public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resuleCode, String request, String result) {

                    if (resuleCode == MyAsyncHttp.RESULTCODE.SUCCESS) {
                        try {
                            JSONObject resultAllata = new JSONObject(result.toString());
                            // Each successful response replaces groupUsers as a whole, after which
                            // the avatars are redrawn.
                            groupUsers = ResponseUtil.getGroupmemberList(resultAllata.getString("data"));
                            drawAdapterView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } else {
            ToastUtils.showShortToast(R.string.net_break);
        }
    }

    /**
     * 刷新布局
     */
    private void drawAdapterView() {
        // Slots are made visible one per member, up to three. Example: with two members, slots 1
        // and 2 show, and slot 3 keeps its layout-default visibility.
        if (groupUsers != null && groupUsers.size() > 0) {
            memberAvatar1.setVisibility(View.VISIBLE);
            Glide.with(this).load(groupUsers.get(0).getHeadpic())
                    .dontAnimate()
                    .placeholder(R.drawable.ease_default_avatar)
                    .into(memberAvatar1);
            if (groupUsers.size() > 1) {
                memberAvatar2.setVisibility(View.VISIBLE);
                Glide.with(this).load(groupUsers.get(1).getHeadpic())
                        .dontAnimate()
                        .placeholder(R.drawable.ease_default_avatar)
                        .into(memberAvatar2);
            }

            if (groupUsers.size() > 2) {
                memberAvatar3.setVisibility(View.VISIBLE);
                Glide.with(this).load(groupUsers.get(2).getHeadpic()).dontAnimate().placeholder(R.drawable.ease_default_avatar).into(memberAvatar3);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
        // position indexes groupUsers directly, so it must be below the list's size.
        intent.putExtra("userId", groupUsers.get(position).getIm_user_name());
        startActivityForResult(intent, 0);
    }

    public void onBack(View v) {
        finish();
    }

    @OnClick(R.id.group_members_btn)
    public void onClick() {

    }
}
