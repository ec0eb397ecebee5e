/*
 * Calls a remote door-lock service to create passwords, cards and fingerprints, read device data,
 * open a lock and delete a lock user, and turns the responses into Unlocking or UnlockingAdmin
 * records. Each operation builds a HashMap that carries categoryId from doorLockConfig, serializes
 * it to JSON and hands it to queryData. queryData AES-encrypts that JSON with the app secret,
 * signs the call with an MD5 of appId plus appSecret, and posts to serviceHost plus the endpoint
 * path. The add methods read the response's data object, keep its id as lockUserId, and set
 * lockStatus 1, 2 or 3 for a password, card or fingerprint. addCardInfo, addFingerprintData and
 * addPassword take epoch-millisecond time strings and store them formatted; savePassWord, addCard
 * and addFingerprintDto take formatted strings and send epoch milliseconds.
 */
package com.template.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.template.common.utils.AesUtils;
import com.template.common.utils.HttpClientHelper;
import com.template.common.utils.MD5;
import com.template.config.DoorLockConfig;
import com.template.model.dto.CardInfoDto;
import com.template.model.dto.FingerprintDataDto;
import com.template.model.dto.KeyCardDto;
import com.template.model.dto.KeyFingerprintDto;
import com.template.model.dto.KeyPassWordDto;
import com.template.model.dto.PasswordDto;
import com.template.model.enumModel.PasswordUrlEnum;
import com.template.model.pojo.Unlocking;
import com.template.model.pojo.UnlockingAdmin;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PasswordIssController{

    /**
     * Supplies the categoryId sent in every request, and the appId, appSecret and serviceHost that
     * queryData uses for signing, encryption and the target URL.
     */
    @Autowired
    DoorLockConfig doorLockConfig;


    /**
     * Requests a temporary password for a fixed luid and time window and prints only a mask or
     * null, never the decrypted value; any exception is printed and swallowed.
     */
    public void test(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("luid","047863CA78E0");
        map.put("categoryId",doorLockConfig.getCategoryId());
        // Times are epoch-millisecond strings; this window is 1713432035000 - 1710753635000 =
        // 2678400000 ms, which is 31 days.
        map.put("startTime","1710753635000");
        map.put("endTime","1713432035000");
        map.put("userName","13800000000");
        map.put("type",4);
        String jsonContent = JSONObject.toJSONString(map);

        try {
            // If the service answers with an empty body, queryData returns null and the
            // dereference on the next line throws, which ends in the catch below.
            JSONObject jsonObject = this.queryData(jsonContent, PasswordUrlEnum.Password.getUrl());
            JSONObject data = jsonObject.getJSONObject("data");
            String temporaryPassword = data.getString("temporaryPassword");
            // The service returns temporaryPassword AES-encrypted with the lock's luid as key, so
            // the same luid string decrypts it.
            String passWord = AesUtils.decrypt(temporaryPassword, "047863CA78E0");
            System.out.println("passWord = " + (passWord == null ? null : "******"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 查询设备信息 <可查询剩余电量>
     * @return
     */
    public String getDeviceInfo(String luid){
        // Returns only the data.battery field as a string; any exception, including a null
        // response or missing data, gives null.
        HashMap<String, String> map = new HashMap<>();
        map.put("categoryId", doorLockConfig.getCategoryId());
        map.put("luid",luid);
        String jsonContent = JSONObject.toJSONString(map);
        try {
            JSONObject jsonObject = this.queryData(jsonContent, PasswordUrlEnum.Device_Info.getUrl());
            //类型为JSONObject
            JSONObject data = jsonObject.getJSONObject("data");
            String battery = data.getString("battery");
            return battery;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询设备具体信息
     * @param luid 序列号
     * @return
     */
    public JSONObject particular(String luid){
        // Sends the same request to the same Device_Info endpoint as getDeviceInfo but returns the
        // whole data object, or null on failure.
        HashMap<String, String> map = new HashMap<>();
        map.put("categoryId", doorLockConfig.getCategoryId());
        map.put("luid",luid);
        String jsonContent = JSONObject.toJSONString(map);
        try {
            JSONObject jsonObject = this.queryData(jsonContent, PasswordUrlEnum.Device_Info.getUrl());
            //类型为JSONObject
            return jsonObject.getJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 新增卡信息
     *
     * @param ciq
     * @return
     */
    public Unlocking addCardInfo(CardInfoDto ciq)  {
        // The DTO's startTime and endTime are sent unchanged and later parsed with Long.valueOf,
        // so they must be numeric epoch-millisecond strings. That parse runs after the remote
        // call, so a non-numeric time still sends the request but the method returns null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("luid", ciq.getLuid());
        map.put("categoryId", doorLockConfig.getCategoryId());
        map.put("card", ciq.getCard());
        map.put("cardType", ciq.getCardType());
        // addCardInfo, addFingerprintData and addPassword all send this fixed userName and type 4;
        // the record's type is set to the matching "4" further down.
        map.put("userName", "13800000000");
        map.put("type", 4);
        map.put("startTime", ciq.getStartTime());
        map.put("endTime", ciq.getEndTime());

        String jsonContent = JSONObject.toJSONString(map);
        try {
            JSONObject jsonObject = this.queryData(jsonContent, PasswordUrlEnum.Card_Info.getUrl());
            //类型为JSONObject
            JSONObject data = jsonObject.getJSONObject("data");
            //参数处理
            Unlocking unlocking = new Unlocking();
            String id = data.getString("id");
            unlocking.setLockUserId(id);
            // Status "2" marks a card entry; the class uses "1" for passwords and "3" for
            // fingerprints.
            unlocking.setLockStatus("2");
            unlocking.setLuid(ciq.getLuid());
            unlocking.setHouseNumberId(ciq.houseNumberId);
            unlocking.setOrderNumber(ciq.orderNumber);
            // A new SimpleDateFormat is built on each call and formats in the JVM default time
            // zone, so the same millisecond value gives different stored text on hosts with
            // different zones.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String start = sdf.format(Long.valueOf(ciq.getStartTime()));
            String end = sdf.format(Long.valueOf(ciq.getEndTime()));
            unlocking.setStartTime(start);
            unlocking.setEndTime(end);
            unlocking.setTyep("4");
            return unlocking;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 新增指纹
     * @param fd
     * @return
     */
    public Unlocking addFingerprintData(FingerprintDataDto fd)  {
        // Follows the addCardInfo flow, but sends fingerprintData to the Fingerprint_Data endpoint
        // and marks the record with status "3"; the same numeric-time rule applies.
        HashMap<String, Object> map = new HashMap<>();
        map.put("luid", fd.getLuid());
        map.put("categoryId", doorLockConfig.getCategoryId());
        map.put("userName", "13800000000");
        map.put("fingerprintData", fd.getFingerprintData());
        map.put("type", 4);
        map.put("startTime", fd.getStartTime());
        map.put("endTime", fd.getEndTime());

        String jsonContent = JSONObject.toJSONString(map);
        try {
            JSONObject jsonObject = this.queryData(jsonContent, PasswordUrlEnum.Fingerprint_Data.getUrl());
            //类型为JSONObject
            JSONObject data = jsonObject.getJSONObject("data");
            //参数处理
            Unlocking unlocking = new Unlocking();
            String id = data.getString("id");
            unlocking.setLockUserId(id);
            unlocking.setLockStatus("3");
            unlocking.setLuid(fd.getLuid());
            unlocking.setHouseNumberId(fd.houseNumberId);
            unlocking.setOrderNumber(fd.orderNumber);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String start = sdf.format(Long.valueOf(fd.getStartTime()));
            String end = sdf.format(Long.valueOf(fd.getEndTime()));
            unlocking.setStartTime(start);
            unlocking.setEndTime(end);
            unlocking.setTyep("4");
            return unlocking;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 密码生成
     * @param pr
     * @return
     */
    public Unlocking addPassword(PasswordDto pr){
        // No password is sent; the service generates one and returns it encrypted. The decrypted
        // plain text is stored on the returned Unlocking.
        HashMap<String, Object> map = new HashMap<>();
        map.put("luid", pr.getLuid());
        // Prints the configured service host to standard output on every call.
        System.out.println("doorLockConfig = " + doorLockConfig.getServiceHost());
        map.put("categoryId", doorLockConfig.getCategoryId());
        map.put("startTime", pr.getStartTime());
        map.put("endTime", pr.getEndTime());
        map.put("userName", "13800000000");
        map.put("type", 4);
        String jsonContent = JSONObject.toJSONString(map);

        try {
            JSONObject jsonObject = this.queryData(jsonContent, PasswordUrlEnum.Password.getUrl());
            //类型为JSONObject
            JSONObject data = jsonObject.getJSONObject("data");
            //返回的密码为加密内容，需解密
            String temporaryPassword = data.getString("temporaryPassword");
            // Decrypted with the luid sent in this request, the same key rule as the response
            // handling in test.
            String passWord = AesUtils.decrypt(temporaryPassword, pr.getLuid());
            //数据封装
            Unlocking unlocking = new Unlocking();
            unlocking.setPassWord(passWord);
            String id = data.getString("id");
            unlocking.setLockUserId(id);
            unlocking.setLockStatus("1");
            unlocking.setLuid(pr.getLuid());
            unlocking.setHouseNumberId(pr.houseNumberId);
            unlocking.setOrderNumber(pr.orderNumber);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String start = sdf.format(Long.valueOf(pr.getStartTime()));
            String end = sdf.format(Long.valueOf(pr.getEndTime()));
            unlocking.setStartTime(start);
            unlocking.setEndTime(end);
            unlocking.setTyep("4");
            return unlocking;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 保存密码
     * @param keyPassWordDto 密码参数封装类
     * @return
     */
    public UnlockingAdmin savePassWord(KeyPassWordDto keyPassWordDto){
        // The caller supplies the password. The times arrive as "yyyy-MM-dd HH:mm:ss" strings and
        // are converted to epoch milliseconds in the JVM default zone. This parse and the
        // encryption run outside the try, so a malformed time or an encryption error propagates to
        // the caller instead of returning null.
        String startTime = keyPassWordDto.getStartTime();
        String endTime = keyPassWordDto.getEndTime();
        //转时间戳
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        long start = LocalDateTime.parse(startTime, dateTimeFormatter)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli();
        long end = LocalDateTime.parse(endTime, dateTimeFormatter)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli();

        //密码用户传来的密码
        String passWord = keyPassWordDto.getPassWord();
        //序列号
        String luid = keyPassWordDto.getEquipmentType();

        //密码加密
        String encryptPassWord = AesUtils.encrypt(passWord, luid);

        HashMap<String, Object> map = new HashMap<>();
        map.put("luid", luid);
        map.put("categoryId", doorLockConfig.getCategoryId());
        map.put("startTime", start);
        map.put("endTime",end);
        map.put("userName", "13800000000");
        // Unlike addPassword, the type comes from the DTO, and the same value is stored on the
        // record below.
        map.put("type",keyPassWordDto.getType());
        map.put("password",encryptPassWord);
        String jsonContent = JSONObject.toJSONString(map);
        try {
            JSONObject jsonObject = this.queryData(jsonContent, PasswordUrlEnum.Password.getUrl());
            //类型为JSONObject
            JSONObject data = jsonObject.getJSONObject("data");
            String temporaryPassword = data.getString("temporaryPassword");
            AesUtils.decrypt(temporaryPassword, luid);
            //数据封装
            UnlockingAdmin unlocking = new UnlockingAdmin();
            // Stores the caller's plain-text password, not anything read from the response.
            unlocking.setPassWord(passWord);
            String id = data.getString("id");
            unlocking.setLockUserId(id);
            unlocking.setLockStatus("1");
            unlocking.setLuid(luid);
            unlocking.setHouseNumberId(keyPassWordDto.getHouseNumberId());
            // Keeps the original formatted strings, not the millisecond values sent to the
            // service.
            unlocking.setStartTime(startTime);
            unlocking.setEndTime(endTime);
            unlocking.setTyep(keyPassWordDto.getType());
            return unlocking;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 新增卡
     * @param keyCardDto 新增卡参数封装
     * @return
     */
    public UnlockingAdmin addCard(KeyCardDto keyCardDto){
        // Uses the same formatted-time conversion as savePassWord, with the same propagation of
        // parse errors. It posts card data to the Card_Info endpoint and returns an UnlockingAdmin
        // with status "2".
        String startTime = keyCardDto.getStartTime();
        String endTime = keyCardDto.getEndTime();
        //转时间戳
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        long start = LocalDateTime.parse(startTime, dateTimeFormatter)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli();
        long end = LocalDateTime.parse(endTime, dateTimeFormatter)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli();

        HashMap<String, Object> map = new HashMap<>();
        map.put("luid", keyCardDto.getLuid());
        map.put("categoryId", doorLockConfig.getCategoryId());
        map.put("card",keyCardDto.getCard());
        map.put("cardType",keyCardDto.getCardType());
        map.put("userName", "13800000000");
        map.put("type",keyCardDto.getType());
        map.put("startTime",start);
        map.put("endTime",end);
        String jsonContent = JSONObject.toJSONString(map);
        try {
            JSONObject jsonObject = this.queryData(jsonContent, PasswordUrlEnum.Card_Info.getUrl());
            //类型为JSONObject
            JSONObject data = jsonObject.getJSONObject("data");
            //参数处理
            UnlockingAdmin unlocking = new UnlockingAdmin();
            String id = data.getString("id");
            unlocking.setLockUserId(id);
            unlocking.setLockStatus("2");
            unlocking.setLuid(keyCardDto.getLuid());
            unlocking.setHouseNumberId(keyCardDto.getHouseNumberId());
            unlocking.setStartTime(startTime);
            unlocking.setEndTime(endTime);
            unlocking.setTyep(keyCardDto.getType());
            return unlocking;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 添加指纹
     * @param keyFingerprintDto 添加指纹参数封装
     * @return
     */
    public UnlockingAdmin addFingerprintDto(KeyFingerprintDto keyFingerprintDto){
        // The fingerprint counterpart of addCard: same time conversion, Fingerprint_Data endpoint,
        // and status "3" on the returned UnlockingAdmin.
        String startTime = keyFingerprintDto.getStartTime();
        String endTime = keyFingerprintDto.getEndTime();
        //转时间戳
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        long start = LocalDateTime.parse(startTime, dateTimeFormatter)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli();
        long end = LocalDateTime.parse(endTime, dateTimeFormatter)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli();

        HashMap<String, Object> map = new HashMap<>();
        map.put("luid", keyFingerprintDto.getLuid());
        map.put("categoryId", doorLockConfig.getCategoryId());
        map.put("userName", "13800000000");
        map.put("fingerprintData", keyFingerprintDto.getFingerprintData());
        map.put("type",keyFingerprintDto.getType());
        map.put("startTime",start);
        map.put("endTime",end);

        String jsonContent = JSONObject.toJSONString(map);
        try {
            JSONObject jsonObject = this.queryData(jsonContent, PasswordUrlEnum.Fingerprint_Data.getUrl());
            //类型为JSONObject
            JSONObject data = jsonObject.getJSONObject("data");
            //参数处理
            UnlockingAdmin unlocking = new UnlockingAdmin();
            String id = data.getString("id");
            unlocking.setLockUserId(id);
            unlocking.setLockStatus("3");
            unlocking.setLuid(keyFingerprintDto.getLuid());
            unlocking.setHouseNumberId(keyFingerprintDto.getHouseNumberId());
            unlocking.setStartTime(startTime);
            unlocking.setEndTime(endTime);
            unlocking.setTyep(keyFingerprintDto.getType());
            return unlocking;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 实现远程开锁
     * @param luid 序列号
     */
    public void remoteUnlocking(String luid){
        // The response is ignored. An empty response makes queryData return null without an
        // exception, so it counts as success. Other failures are rethrown as RuntimeException,
        // unlike the add methods, which return null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("luid", luid);
        map.put("categoryId", doorLockConfig.getCategoryId());
        String jsonContent = JSONObject.toJSONString(map);
        try {
            this.queryData(jsonContent, PasswordUrlEnum.RemoteOpen.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 删除用户
     * @param luid 序列号
     * @param id 编号
     */
    public void deleteLockUser(String luid,String id){
        // Sends the lock's luid and a user id to the DeleteLockUser endpoint and prints the
        // response. Failures are rethrown as RuntimeException.
        HashMap<String, Object> map = new HashMap<>();
        map.put("categoryId", doorLockConfig.getCategoryId());
        map.put("luid", luid);
        map.put("id", id);
        String jsonContent = JSONObject.toJSONString(map);
        try {
            JSONObject jsonObject = this.queryData(jsonContent, PasswordUrlEnum.DeleteLockUser.getUrl());
            System.out.println("jsonObject = " + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * 消息发送
     * @param content 发送内容
     * @param path 接口路径
     * @return
     * @throws Exception
     */
    public JSONObject queryData(String content,String path) throws Exception {
            // 步骤1：将AppId 拼接AppSecret 进行MD5 转换作为签名
        String sign = MD5.getMD5(doorLockConfig.getAppId() + doorLockConfig.getAppSecret());

        // 步骤2：AppId
        String appId = doorLockConfig.getAppId();
        // 步骤3：使用AES 将content 进行加密
        String jsonStr = AesUtils.encrypt(content, doorLockConfig.getAppSecret());
            // 步骤4：调取API
        HttpClientHelper instance = HttpClientHelper.getInstance();
        // The path is joined with exactly one leading slash: "device" becomes host + "/device",
        // while "/device" is used as is. The signature depends only on appId and appSecret, so it
        // is the same for every request.
        String result = instance.doPostJson(doorLockConfig.getServiceHost() + (path.startsWith("/") ? path: ("/" + path)), jsonStr, sign, appId);
        //若返回结果为空，则返回null
        if (ObjectUtils.isEmpty(result)) {
            // A null or empty body yields null, which most callers then dereference inside their
            // try blocks.
            return null;
        }

        // 得到JSONObject 后处理业务
            JSONObject jsonObject = JSON.parseObject(result);
            // Parsing runs before this log line, so a malformed body throws first. The log masks
            // any temporaryPassword value, turning "temporaryPassword":"abc" into
            // "temporaryPassword":"******".
            System.out.println("jsonObject = " + result.replaceAll("\"temporaryPassword\":\"[^\"]*\"", "\"temporaryPassword\":\"******\""));
        //封装JSONObject 返回
            return jsonObject;
    }


    /**
     * Prints the epoch-millisecond value of a fixed formatted time, using the same system-zone
     * conversion as savePassWord.
     */
    public static void main(String[] args) {
        String startTime = "2024-03-22 15:50:00";
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        long l = LocalDateTime.parse(startTime, dateTimeFormatter)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli();
        System.out.println("l = " + l);
    }
}
