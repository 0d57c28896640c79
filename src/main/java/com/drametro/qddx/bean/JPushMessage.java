package com.drametro.qddx.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A push message kept on the phone (greenDAO entity, table of JPushMessageDao). The fields are the
 * keys of the push's extras; extras_type holds the id of the user the message was received for,
 * and is_check whether it was read.
 */
@Entity
public class JPushMessage {
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String create_time;
    private String type;
    private String nickname;
    private String distance;
    private String obj_name;
    private String num;
    private String extend_field_three;
    private String extras_type;
    private boolean is_check;

    @Generated
    public JPushMessage(Long id, String title, String create_time, String type, String nickname,
            String distance, String obj_name, String num, String extend_field_three,
            String extras_type, boolean is_check) {
        this.id = id;
        this.title = title;
        this.create_time = create_time;
        this.type = type;
        this.nickname = nickname;
        this.distance = distance;
        this.obj_name = obj_name;
        this.num = num;
        this.extend_field_three = extend_field_three;
        this.extras_type = extras_type;
        this.is_check = is_check;
    }

    @Generated
    public JPushMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDistance() {
        return this.distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getObj_name() {
        return this.obj_name;
    }

    public void setObj_name(String obj_name) {
        this.obj_name = obj_name;
    }

    public String getNum() {
        return this.num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getExtend_field_three() {
        return this.extend_field_three;
    }

    public void setExtend_field_three(String extend_field_three) {
        this.extend_field_three = extend_field_three;
    }

    public String getExtras_type() {
        return this.extras_type;
    }

    public void setExtras_type(String extras_type) {
        this.extras_type = extras_type;
    }

    public boolean getIs_check() {
        return this.is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }
}
