/*
 * Request binding a room to electricity and water meter device codes under a permission record;
 * Lombok @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.template.model.dto;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 房间号绑定电表设备 dto
 *
 */
@Data
public class HouseNumberBindingDto {

    @NotNull(message = "权限表id不能为空")
    private String permissionSettingId;

    @NotNull(message = "房间id不能为空")
    private int houseNumberId;

    @NotNull(message = "电表设备编码不能为空")
    private String meterNameElectric;

    @NotNull(message = "水表设备编码不能为空")
    private String meterNameWater;
}
