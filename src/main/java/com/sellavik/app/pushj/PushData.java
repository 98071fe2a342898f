package com.sellavik.app.pushj;

/**
 * 透传消息实体类
 */

public class PushData {
    /**
     * Filled by JSONUtils.fromJson from "extra", so field names must match the JSON keys. watchId
     * 0 means not set.
     */
    public int watchId;//问诊id
    public int messageType;//消息类型
    public String action;//动作
    public String alert;//内容
    public String title;//标题
    public String addTime;
    public int payMonthly;
    public int talkId;
    public String soundSecond;
    public String askTime;//提问时间
    public String doctorFirstTime;//医生首次回复时间
    public String userFirstTime;//用户首次回复时间
    public String userName;//用户姓名
    public String userImage;//用户头像
    public String imageUrl;
    public String illness;//病情简述
    public String soundUrl;//语音地址
    public String userId;//用户id

}
