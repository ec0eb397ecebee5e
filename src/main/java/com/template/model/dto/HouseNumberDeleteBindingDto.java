/*
 * Request to remove a room's binding, identified by permission record and room id; @Data generates
 * the accessors.
 */
package com.template.model.dto;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 删除房间绑定dto
 *
 */
@Data
public class HouseNumberDeleteBindingDto {

    @NotNull(message = "权限表id不能为空")
    private String permissionSettingId;

    @NotNull(message = "房间id不能为空")
    private int houseNumberId;
}
