/*
 * Holds the check-out settings for one permission record: the power-off time after check-out and
 * the default pre-check-out length.
 */
package com.template.model.dto;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Int fields such as id default to 0 when unset.
 */
@Data
public class CheckOutSettingSaveOrUpdateDto {
    /**
     * 主键id
     */
    private int id;
    /**
     * 权限表Id
     */
    @NotNull(message = "权限表id不能为空")
    private String permissionSettingId;

    /**
     * 退房断电设置
     */
    private int turnOffTime;

    /**
     * 默认预退房时长
     */
    private int preDay;

}
