/*
 * Request to open a smart lock remotely for a room under a permission record; empty strings still
 * pass these null checks.
 */
package com.template.model.dto;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 远程开锁对象
 *
 */
@Data
public class RemoteUnlocking {

    @NotNull(message = "锁设备ID不能为空")
    public String luid;

    @NotNull(message = "房间号id不能为空")
    private String roomNumber;

    @NotNull(message = "权限表id不能为空")
    private String permissionSettingId;
}
