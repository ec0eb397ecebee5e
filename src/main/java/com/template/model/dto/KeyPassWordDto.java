package com.template.model.dto;

import lombok.Data;

/**
 * 智能锁密码钥匙保存参数
 */
@Data
public class KeyPassWordDto {
    /**
     * 锁设备ID（序列号）
     */
    private String equipmentType;
    /**
     * 密码
     */
    private String passWord;
    /**
     * 开始时间 yyyy-MM-dd HH:mm:ss
     */
    private String startTime;
    /**
     * 结束时间 yyyy-MM-dd HH:mm:ss
     */
    private String endTime;
    /**
     * 房间号id
     */
    private String houseNumberId;
    /**
     * 权限设置表id
     */
    private String permissionSettingId;
    /**
     * 管理员id
     */
    private String adminId;
    /**
     * 用户id
     */
    private String usersId;
    /**
     * 锁用户类型状态码
     */
    private String type;
}
