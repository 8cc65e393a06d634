/*
 * Typed getters and setters over two private SharedPreferences files. "config" holds settings,
 * login data, sign-in state, notice counters and cached post text, and "picture_url" holds a
 * download flag per URL. Each setter writes through an editor created once in the constructor and
 * calls commit, so the value is on disk when it returns. Several keys are built by prefixing a
 * user id, which keeps per-user values apart in one file. Getters fall back to fixed defaults, or
 * to the instance fields declared below, when a key is absent.
 */
package com.welbetec.box.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.welbetec.box.http.entity.UserInfoRsEntity;

import java.util.HashSet;
import java.util.Set;

public class BaseSharedPreferenceHelper {

    private SharedPreferences sp;
    private Editor editor;
    private SharedPreferences sp_picture;
    private Editor editor_picture;
    /**
     * These fields are only read as getter defaults, so an unset stockId, phone or password
     * returns null.
     */
    private String stockid = null, phone = null, password = null;
    /**
     * On a fresh install the getters report "0" for the current selection, false for the login
     * flag, and true for the receive, comment, reply and to-top flags.
     */
    private String currentSelect = "0";
    private boolean islogined = false;
    private boolean isreceive = true;
    private boolean iscomment = true;
    private boolean isreply = true;
    private boolean istotop = true;
    private boolean isOpenNoPicture=false;

    public static final String NOTICE_DISCOVERY = "NOTICE_DISCOVERY", NOTICE_EXCHANGE = "NOTICE_EXCHANGE";

    /**
     * Opens both preference files in MODE_PRIVATE and prepares one editor for each; every other
     * method relies on these four fields being set here.
     */
    public BaseSharedPreferenceHelper(Context context) {

        if (sp == null) {
            sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        if (sp_picture == null) {
            sp_picture = context.getSharedPreferences("picture_url", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = sp.edit();
        }
        if (editor_picture == null) {
            editor_picture = sp_picture.edit();
        }
    }
    public void clean_picture_url(){
        // Clears only the picture_url file, so IsDownPicture returns false for every URL until
        // setDownPicture records it again. The config file is untouched.
        if(editor_picture!=null){
            editor_picture.clear();
            editor_picture.commit();
        }
    }


    /**
     * 判断是否第一次启动APP
     *
     * @return
     */
    public boolean isFirstStart() {

        // Defaults to true, so the app counts as first started until saveFirstStart(false) is
        // stored.
        return sp.getBoolean("isFirstStart", true);
    }

    /**
     * 第一次启动APP的标示的储存或修改
     *
     * @param isFirstStart
     */
    public void saveFirstStart(boolean isFirstStart) {

        editor.putBoolean("isFirstStart", isFirstStart);
        editor.commit();
    }

    /**
     * 返回用户code
     *
     * @return
     */
    public String getStockId() {

        return sp.getString("stockId", stockid);
    }

    /**
     * 保存用户code
     *
     * @param id
     */
    public void saveStockId(String id) {
        editor.putString("stockId", id);
        editor.commit();
    }

    /**
     * 获取当前选定位置
     */
    public String getCurrentSelect() {
        return sp.getString("currentSelect", currentSelect);
    }

    /**
     * 获取手机号码
     */
    public String getPhone() {
        return sp.getString("phone", phone);
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        return sp.getString("pwd", password);
    }

    /**
     * 保存当前选定位置
     *
     * @param currentSelect
     */
    public void saveCurrentSelect(String currentSelect) {
        this.editor.putString("currentSelect", currentSelect);
        this.editor.commit();
    }

    /**
     * 保存手机号码
     *
     * @param phone
     */
    public void savePhone(String phone) {
        this.editor.putString("phone", phone);
        this.editor.commit();
    }

    /**
     * 保存密码
     *
     * @param password
     */
    public void savePassword(String password) {
        this.editor.putString("pwd", password);
        this.editor.commit();
    }

    /**
     * 保存是否登陆
     */
    public boolean getIsLogined() {
        return sp.getBoolean("ISLOGINED", islogined);
    }

    public void saveIsLogined(boolean islogined) {
        this.editor.putBoolean("ISLOGINED", islogined);
        this.editor.commit();
    }
    /**
     * 保存是否通知用户
     */
    public boolean getIsReceive() {
        return sp.getBoolean("ISRECEIVE", isreceive);
    }

    public void saveIsReceive(boolean isreceive) {
        this.editor.putBoolean("ISRECEIVE", isreceive);
        this.editor.commit();
    }
    /**
     * 保存是否通知用户评论
     */
    public boolean getIsComment() {
        return sp.getBoolean("ISCOMMENT", iscomment);
    }

    public void saveIsComment(boolean iscomment) {
        this.editor.putBoolean("ISCOMMENT", iscomment);
        this.editor.commit();
    }
    /**
     * 保存是否通知用户的回复
     */
    public boolean getIsReply() {
        return sp.getBoolean("ISREPLY", isreply);
    }

    public void saveIsReply(boolean isreply) {
        this.editor.putBoolean("ISREPLY", isreply);
        this.editor.commit();
    }
    /**
     * 保存是否推送到首页
     */
    public boolean getIsTotop() {
        return sp.getBoolean("ISTOTOP", istotop);
    }

    public void saveIsTotop(boolean istotop) {
        this.editor.putBoolean("ISTOTOP", istotop);
        this.editor.commit();
    }
    /**
     * 保存当前是否已签到，签到时间
     *
     * @param SignInOrNot
     * @param yearDay
     */
    public void setSignIn(boolean SignInOrNot, int yearDay, String uid) {
        // Both keys are prefixed with uid, so uid "42" stores "42ISSIGNIN" and "42SIGNINTIME" and
        // each user keeps a separate sign-in state. The flag and the day are written in one
        // commit.
        this.editor.putBoolean(uid + "ISSIGNIN", SignInOrNot);
        this.editor.putInt(uid + "SIGNINTIME", yearDay);
        this.editor.commit();
    }

    public boolean getIsSignIn(String uid) {
        // A null or empty uid returns false at once instead of looking up a prefixed key.
        if (!TextUtils.isEmpty(uid)) {
            return sp.getBoolean(uid + "ISSIGNIN", false);
        } else
            return false;
    }

    public int getSignInTime(String uid) {
        // Returns 0 when no day has been recorded for this uid.
        return sp.getInt(uid + "SIGNINTIME", 0);
    }

    public void setSignInMessage(UserInfoRsEntity mUserInfo, String uid) {
        // Stores three fields of the entity under uid-prefixed keys, which getSignInMessage reads
        // back.
        editor.putString(uid + "uLevelPoint", mUserInfo.level_point);
        editor.putString(uid + "uLevel", mUserInfo.user_level);
        editor.putString(uid + "maxPoint", mUserInfo.max_point);
        editor.commit();
    }

    public UserInfoRsEntity getSignInMessage(String uid) {
        // Builds a fresh entity and fills only these three fields, using level "1", points "0" and
        // max "100" for a uid with nothing stored.
        UserInfoRsEntity mUserInfo = new UserInfoRsEntity();
        mUserInfo.user_level = sp.getString(uid + "uLevel", "1");
        mUserInfo.level_point = sp.getString(uid + "uLevelPoint", "0");
        mUserInfo.max_point = sp.getString(uid + "maxPoint", "100");
        return mUserInfo;
    }

    /**
     * 那场推送给用户的消息的数量
     *
     * @param whichNotice
     * @param newsNum
     */
    public void setPointNotice(String whichNotice, int newsNum) {
        // whichNotice is used directly as the key, for example NOTICE_DISCOVERY or
        // NOTICE_EXCHANGE.
        editor.putInt(whichNotice, Integer.valueOf(newsNum)).commit();
    }

    public int getPointNotice(String whichNotice) {
        // Returns -1 when no count was ever saved, which tells "never set" apart from a saved 0.
        return sp.getInt(whichNotice, -1);
    }

    /**
     * 保存当前个推用户的ClientId
     *
     * @param ClientId
     */
    public void setGeTuiClientId(String ClientId) {
        editor.putString("GETUICID", ClientId).commit();
    }

    public String getGeTuiClientId() {
        // Returns an empty string rather than null when no client id is stored.
        return sp.getString("GETUICID", "");
    }

    /**
     * 缓存重新编辑帖子的标题 内容
     *
     * @param title
     */

    public void setCachingPostTitle(String title) {
        editor.putString("POST_TITLE", title).commit();
    }

    public void setCachingPostContent(String Content) {
        editor.putString("POST_CONTENT", Content).commit();
    }

    public String getCachedPostTitle() {
        return sp.getString("POST_TITLE", "");
    }

    public String getCachedPostContent() {
        return sp.getString("POST_CONTENT", "");
    }

    /**
     * 是否处理环信的主通知
     */
    public void setEasemobMainNotice(String UserId, boolean flag) {
        editor.putBoolean(UserId + "EASEMOBMAINNOTICE", flag).commit();
    }

    public boolean getEasemobMainNotice(String UserId) {
        return sp.getBoolean(UserId + "EASEMOBMAINNOTICE", false);
    }
    /**
     * 是否处理环信的我的通知
     */
    public void setEasemobMyNotice(String UserId, boolean flag) {
        editor.putBoolean(UserId + "EASEMOBMYNOTICE", flag).commit();
    }

    public boolean getEasemobMyNotice(String UserId) {
        return sp.getBoolean(UserId + "EASEMOBMYNOTICE", false);
    }

    /**
     * 保留联盟信息的未读数
     */
    public boolean getUnionNotice() {
        return sp.getBoolean("UNIONNOTICE", false);
    }

    public void setUnionNotice() {
        // Can only set the flag to true; no method here sets it back to false.
        editor.putBoolean("UNIONNOTICE", true).commit();
    }

    /**
     * 保存所有读过的消息
     */
    public Set<String> getReadedMsg() {
        // Copies the stored set into a new HashSet, so callers and setReadedMsg can modify the
        // result without touching the instance that SharedPreferences returns, which must not be
        // modified.
        Set<String> readedMsg = new HashSet<>();
        readedMsg.addAll(sp.getStringSet("READEDMSG", readedMsg));
        return readedMsg;
    }
    public void setReadedMsg(String ID) {
        // Read, add, write: the whole set is rewritten each time, and adding an ID that is already
        // present leaves it unchanged.
        Set<String> readedID=getReadedMsg();
        readedID.add(ID);
        editor.putStringSet("READEDMSG",readedID).commit();
    }
    public String getUnionGroupID(){
        return sp.getString("UNIONGROUPID","");
    }
    public void setUnionGroupID(String id){
        editor.putString("UNIONGROUPID",id).commit();
    }
    /**
     * 群消息免提醒设置
     */
    public boolean getGroupMsgNoticed(){
        return sp.getBoolean("MSGBLOCKED",false);
    }
    public void setGroupMsgNoticed(boolean b){
        editor.putBoolean("MSGBLOCKED",b).commit();
    }
    /**
     * 消息声音提示
     */
    public boolean getMsgSound(){
        return sp.getBoolean("MSGSOUND",true);
    }
    public void setMsgSound(boolean b){
        editor.putBoolean("MSGSOUND",b).commit();
    }
    /**
     * 消息振动提示
     */
    public boolean getMsgVibrate(){
        return sp.getBoolean("GETMSGVIBRATE",true);
    }
    public void setMsgVibrate(boolean b){
        editor.putBoolean("GETMSGVIBRATE",b).commit();
    }

    public int getStartTimes(){
        // Returns 0 before any count has been saved.
        return sp.getInt("GETSTARTTIMES",0);
    }
    public void setStartTimes(int i){
        editor.putInt("GETSTARTTIMES",i).commit();
    }
    public boolean getChargeDialog(){
        return sp.getBoolean("GETCHARGEDIALOG",false);
    }
    public void setChargeDialog(boolean b){
        editor.putBoolean("GETCHARGEDIALOG",b).commit();
    }
    public void setSplashID(int id){
        editor.putInt("SPLASHID",id).commit();
    }
    public int getSplashID(){
        // Returns -1 when no splash id has been saved.
        return sp.getInt("SPLASHID",-1);
    }
    public boolean isOpenNoPicture() {
        return sp.getBoolean("OPENNOPICTURE",false);
    }

    public void setOpenNoPicture(boolean openNoPicture) {
        editor.putBoolean("OPENNOPICTURE",openNoPicture).commit();
    }
    public boolean IsDownPicture(String url){
        // Keyed by the full URL in the picture_url file; an unknown URL returns false.
        return sp_picture.getBoolean(url, false);
    }
    public void setDownPicture(String url,boolean b){
        editor_picture.putBoolean(url,b).commit();
    }
    public void setString(String key, String value) {
        // These generic accessors share the config file with the named keys above, so passing a
        // key such as "phone" reads or overwrites that setting. Missing keys give "", 0 or 0L.
        editor.putString(key, value).commit();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void setInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void setLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

}
