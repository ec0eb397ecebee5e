/*
 * Request to activate a card on a smart lock for a user, carrying the lock, card, validity window,
 * room, permission, admin and user ids plus a lock-user type code; @Data generates the accessors.
 */
package com.template.model.dto;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 智能锁卡片激活绑定对象
 *
 */
@Data
public class KeyCardDto {
    @NotNull(message = "锁设备ID不能为空")
    public String luid;

    @NotNull(message = "卡号不能为空")
    public String card;

    @NotNull(message = "卡类型不能为空 0 卡片 1 身份证")
    public int cardType;

    @NotNull(message = "开始时间不能为空")
    public String startTime;

    @NotNull(message = "结束时间不能为空")
    public String endTime;

    @NotNull(message = "房间号id不能为空")
    private String houseNumberId;

    @NotNull(message = "权限表id不能为空")
    private String permissionSettingId;

    @NotNull(message = "管理员id不能为空")
    private String adminId;

    @NotNull(message = "用户id不能为空")
    private String usersId;

    @NotNull(message = "锁用户类型状态码不能为空")
    private String type;

}
