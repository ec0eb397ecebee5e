/*
 * Input for creating a facility service under a permission record; permissionSettingId must not be
 * null when validated.
 */
package com.template.model.dto;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class FacilityServicesSaveDto {

    /**
     * 权限表Id
     */
    @NotNull(message = "权限表id不能为空")
    private String permissionSettingId;

    /**
     * 设施服务图标路径
     */
    private String iconPath;

    /**
     * 设施服务名称
     */
    private String houseService;
}
