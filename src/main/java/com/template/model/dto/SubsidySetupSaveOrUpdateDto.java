/*
 * Carries the id, a required permission setting id, and the free water and electricity quotas of a
 * subsidy setup.
 */
package com.template.model.dto;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class SubsidySetupSaveOrUpdateDto {

    /**
     * Primitive int, so an absent id binds as 0.
     */
    private  int id;

    /**权限表ID*/
    @NotNull(message = "权限表id不能为空")
    private String permissionSettingId;

    /**水费免费额度*/
    private BigDecimal freeQuotaOfWater;

    /**电费免费额度*/
    private BigDecimal freeQuotaOfElectric;
}
