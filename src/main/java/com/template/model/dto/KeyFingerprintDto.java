/*
 * Request to bind a fingerprint on a smart lock; it has the same validity, room, permission,
 * admin, user and type fields as KeyCardDto, with fingerprint data in place of a card.
 */
package com.template.model.dto;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 智能锁指纹绑定
 *
 */
@Data
public class KeyFingerprintDto {

    @NotNull(message = "锁设备ID不能为空")
    public String luid;

    /**
     * Only null is rejected, so empty feature data passes validation.
     */
    @NotNull(message = "指纹特征值不能为空")
    public String fingerprintData;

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
