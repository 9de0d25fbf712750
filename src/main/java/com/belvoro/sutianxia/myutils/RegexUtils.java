package com.belvoro.sutianxia.myutils;

import java.util.regex.Pattern;

/**
 * Input checks of the forms; each rule is the one its error message states.
 */
public class RegexUtils {

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobilePhoneNumber(String phone) {
        return Pattern.matches("^1\\d{10}$", phone);
    }

    /**
     * 密码：6-20位数字或大小写字母
     */
    public static boolean isPWD(String pwd) {
        return Pattern.matches("^[0-9a-zA-Z]{6,20}$", pwd);
    }

    /**
     * 昵称：10位以内数字,汉字,大小写字母
     */
    public static boolean isNikeName(String name) {
        return Pattern.matches("^[0-9a-zA-Z\\u4e00-\\u9fa5]{1,10}$", name);
    }

    /**
     * 负责人姓名：10个字以内，汉字+大小写字母
     */
    public static boolean isFuZeRenName(String name) {
        return Pattern.matches("^[a-zA-Z\\u4e00-\\u9fa5]{1,10}$", name);
    }
}
