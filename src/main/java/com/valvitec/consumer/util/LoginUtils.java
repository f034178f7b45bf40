/*
 * Stores and reads the auto-login record in one private SharedPreferences file. There are two
 * writers, one for the app's own account and one for third-party platforms. Each writer wipes the
 * file first, so only one kind of login is stored at a time. getLoginInfo reads the file and
 * returns a map whose keys depend on the stored platform. clear removes everything, after which
 * isAutoLogin is false.
 */
package com.valvitec.consumer.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class LoginUtils {

    /**
     * Every method here reads or writes this one preferences file.
     */
    private static final String USERFILE="u";
    public static final String PLATFORM = "platform";
    public static final String WEIZHI = "weizhi";
    public static final String QZONE = "qzone";
    public static final String SINA = "sina";
    private static final String[] platform_types = {"QZONE,SINA,WEIZHI"};
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String USERID = "userid";
    public static final String NICKNAME = "nickname";
    public static final String SEX = "sex";
    public static final String ISAUTOLOGIN = "isautologin";
    public static final String HEADDPIC = "headsculpture";
    /**
     * 是否自动登录
     *
     * @return true 为自动登录
     */
    public static boolean isAutoLogin(Context context) {
        // Returns false when nothing has been saved yet or after clear.
        return context.getSharedPreferences(USERFILE, Context.MODE_PRIVATE).getBoolean(ISAUTOLOGIN, false);
    }

    /**
     * 自动登录
     *
     * @return 登录信息
     */
    public static Map<String, String> getLoginInfo(Context context) {
        // Returns null when auto-login is off or no platform is stored, even if other fields are
        // present.
        SharedPreferences sp = context.getSharedPreferences(USERFILE, Context.MODE_PRIVATE);
        boolean isAuto = sp.getBoolean(ISAUTOLOGIN, false);
        if (isAuto) {
            String platform = sp.getString(PLATFORM, "");
            if (!"".equals(platform)) {
                Map<String, String> map = new HashMap<String, String>();
                // Any platform value other than WEIZHI, known or not, takes the third-party
                // branch. The map keys match the preference keys, and a missing value comes back
                // as "".
                if (WEIZHI.equals(platform)) {
                    map.put(PLATFORM, sp.getString(PLATFORM, ""));// 平台
                    map.put(USERNAME, sp.getString(USERNAME, ""));// 用户名
                    map.put(PASSWORD, sp.getString(PASSWORD, ""));// 用户密码
                } else {
                    map.put(USERID, sp.getString(USERID, ""));// 用户id
                    map.put(PLATFORM, sp.getString(PLATFORM, ""));// 平台
                    map.put(NICKNAME, sp.getString(NICKNAME, ""));// 用户昵称
                    map.put(HEADDPIC, sp.getString(HEADDPIC, ""));// 用户头像
                    map.put(SEX, sp.getString(SEX, ""));// 用户性别
                }
                return map;
            }
        }
        return null;
    }
    
    /**
     * 保存登录信息<br> 微知平台
     *
     */
    public static void setLoginInfo_weizhi(Context context, String username,String password) {
        SharedPreferences sp = context.getSharedPreferences(USERFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clearing first removes fields left by the other kind of login, so getLoginInfo never
        // mixes the two sets.
        editor.clear();
        editor.putBoolean(ISAUTOLOGIN, true);
        editor.putString(PLATFORM, WEIZHI);
        editor.putString(USERNAME, username);
        editor.putString(PASSWORD, password);
        // commit writes synchronously, so a read made right after this call sees the new values.
        editor.commit();
    }

    /**
     * 保存登录信息<br> qq或新浪
     */
    public static void setLoginInfo_third(Context context, String platform, String userid,
                                          String nickname,String headPic,String sex) {
        // The platform string is stored as given. getLoginInfo treats it as third-party unless it
        // equals WEIZHI, and returns null when it is "".
        SharedPreferences sp = context.getSharedPreferences(USERFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putBoolean(ISAUTOLOGIN, true);
        editor.putString(PLATFORM, platform);// 平台
        editor.putString(USERID, userid);// 用户id
        editor.putString(NICKNAME, nickname);// 用户昵称
        editor.putString(HEADDPIC, headPic);// 用户头像
        editor.putString(SEX, sex);// 用户性别
        editor.commit();
    }

    /**
     * Also removes the ISAUTOLOGIN flag, which turns auto-login off.
     */
    public static void clear(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(USERFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
