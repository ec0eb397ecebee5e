/*
 * Checks six-character passwords and generates six-digit ones. isValidPassword rejects wrong
 * lengths and any three-character window among the first five characters that rises or falls by
 * one. It also rejects any three identical characters in a row. getPassWord draws random digit
 * strings until one passes, and both helpers read only the first three char codes of their
 * argument.
 */
package com.template.common.utils;

import java.security.SecureRandom;
import java.util.Random;

public class PasswordChecker {

    public static boolean isValidPassword(String password) {
        // 密码为 null 或长度不等于 6 则密码无效
        if (password == null || password.length() != 6) {
            return false;
        }

        // 检查密码中是否有连续递增/递减或三个相同字符
        for (int i = 0; i < password.length() - 2; i++) {
            // With length 6, the windows cover characters 0–2, 1–3, 2–4 and 3–5.
            String firstHalf = password.substring(0, password.length() / 2);
            String firstHalf2 = password.substring(1, password.length() / 2 + 1);
            String firstHalf3 = password.substring(2, password.length() / 2 + 2);
            String secondHalf = password.substring(password.length() / 2);


            if (sequence(firstHalf)) {
                return false; // 如果找到连续递增或递减的三个字符则密码无效
            }

            if (isAllSameChars(firstHalf)) {
                return false; // 如果找到连续三个相同字符则密码无效
            }

            if (sequence(firstHalf2)) {
                return false; // 如果找到连续递增或递减的三个字符则密码无效
            }

            if (isAllSameChars(firstHalf2)) {
                return false; // 如果找到连续三个相同字符则密码无效
            }

            if (sequence(firstHalf3)) {
                return false; // 如果找到连续递增或递减的三个字符则密码无效
            }

            if (isAllSameChars(firstHalf3)) {
                return false; // 如果找到连续三个相同字符则密码无效
            }

            // 检查密码后三位是否相同
            if (isAllSameChars(secondHalf)) {
                return false; // 如果后三位相同则密码无效
            }
        }

        // 如果没有找到无效模式，则密码有效
        return true;
    }

    // 判断字符串是否所有字符相同
    private static boolean isAllSameChars(String value) {
        // A string of fewer than three characters would throw here.
        char[] chars = value.toCharArray();
        int first = chars[0];
        int second = chars[1];
        int third = chars[2];
        if (first == second && first == third) {
            return true;
        }
        return false;
    }

    private static boolean sequence(String value) {
        char[] chars = value.toCharArray();
        int first = chars[0];
        int second = chars[1];
        int third = chars[2];
        // && binds tighter than ||, so this means rising-by-one or falling-by-one; for "321", 51-1
        // is 50 and 51-2 is 49, so it returns true.
        if (first + 1 == second && (first + 2 == third) || first - 1 == second && (first - 2 == third)) {
            return true;
        }
        return false;
    }


    /*
    * 随机生成密码
    * */
    public static String getPassWord(){

        // Each digit comes from nextInt(10), so 0–9, and leading zeros survive because the result
        // is a String.
        while (true) {
            Random random = new SecureRandom();
            String result = "";
            for (int i = 0; i < 6; i++) {
                result = result + random.nextInt(10);
            }

            if (isValidPassword(result)) {
                return result;
            }


        }
    }
    public static void main(String[] args) {



        // 测试密码是否有效
        String passWord = "320323";
        // The windows 320, 203, 032 and 323 neither run nor repeat, so this prints 320323: true.
        System.out.println(passWord + ": " + isValidPassword(passWord));
    }


}
