/*
 * Input for updating an existing facility service, found by its id, with its permission record,
 * icon path and name.
 */
package com.template.model.dto;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class FacilityServicesUpdateDto {

    /**
     * 设施服务Id
     */
    @NotNull(message = "设施服务id不能为空")
    private int id;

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
