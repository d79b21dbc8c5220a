/*
 * Validates form input and maps order codes to display labels. isPhone and isPassword return
 * result.fail with a message at the first broken rule, or result.success(null); they and isUrl
 * reject null or blank text through trimEmpty.
 */
package com.td.c8hd.utils;

import android.net.Uri;

import com.td.c8hd.model.Result;

public class StringUtils {

    public static boolean trimEmpty(String text) {
        if (text == null)
            return true;
        if (text.trim().isEmpty())
            return true;
        return false;
    }

    public static Result<Void> isPhone(String text) {
        Result<Void> result = new Result<>();

        if (trimEmpty(text)) {
            return result.fail("手机号不能为空");
        }

        // Requires exactly eleven digits and nothing else; the text is not trimmed, so "
        // 12345678901" fails.
        if (!text.matches("\\d{11}")) {
            return result.fail("不是有有效的手机号");
        }

        return result.success(null);
    }

    public static Result<Void> isPassword(String text) {
        Result<Void> result = new Result<>();

        if (trimEmpty(text)) {
            return result.fail("密码不能为空");
        }

        // Length counts the untrimmed text but the character rule checks the trimmed text, so "
        // abc12 " passes both: length 7, and "abc12" matches [\w@]+.
        if (text.length() < 6) {
            return result.fail("密码长度不能小于6");
        }

        if (!text.trim().matches("[\\w@]+")) {
            return result.fail("密码不能包含特殊符号");
        }
        return result.success(null);
    }


    public static boolean isUrl(String text) {
        if (trimEmpty(text))
            return false;
        // The prefix alone is not enough: "http:foo" parses with no host, so the host check below
        // returns false.
        if (!text.startsWith("http") && !text.startsWith("https"))
            return false;
        try {
            Uri uri = Uri.parse(text);
            if (trimEmpty(uri.getHost()))
                return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 获取支付类型名称
     */
    public static String getOrderPayType(int type) {
        // Codes outside 1 to 4 keep this default, which is the same label as code 1.
        String name = "实时单";
        switch (type) {
            case 1:
                name = "实时单";
                break;
            case 2:
                name = "预约单";
                break;
            case 3:
                name = "补单";
                break;
            case 4:
                name = "到付单";
                break;
        }
        return name;
    }

    /**
     * 获取订单状态名称
     */
    public static String getOrderStatusName(int type) {
        // Codes outside 1 to 10 keep this default, which is the same label as code 1.
        String name = "未支付";
        switch (type) {
            case 1:
                name = "未支付";
                break;
            case 2:
                name = "预支付";
                break;
            case 3:
                name = "已支付";
                break;
            case 4:
                name = "已接单";
                break;
            case 5:
                name = "已取货";
                break;
            case 6:
                name = "已付款";
                break;
            case 7:
                name = "已完成";
                break;
            case 8:
                name = "异常订单";
                break;
            case 9:
                name = "退款成功";
                break;
            case 10:
                name = "已开单";
                break;
        }
        return name;
    }
}
