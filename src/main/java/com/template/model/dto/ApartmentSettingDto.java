package com.template.model.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * 公寓设置新增填入的参数
 */
@Data
public class ApartmentSettingDto {
    /**
     * 权限设置表ID
     */
    @NotNull(message = "权限表id不能为空")
    private String permissionSettingId;
    /**
     * id
     */
    private Integer id;
    /**
     * 封面图
     */
    @ApiModelProperty(value = "封面图")
    private String coverPicture;
    /**
     * 名称
     */
    @ApiModelProperty(value = "名称")
    private String name;
    /**
     * 地址
     */
    @ApiModelProperty(value = "地址")
    private String address;
    /**
     * 开业时间
     */
    @ApiModelProperty(value = "开业时间")
    private String openingTime;
    /**
     * 装修时间
     */
    @ApiModelProperty(value = "装修时间")
    private String decorationTime;

    /**
     * 入住时间
     */
    @ApiModelProperty(value = "入住时间")
    private String liveTime;

    /**
     * 离店时间
     */
    @ApiModelProperty(value = "离店时间")
    private String leaveTime;

    /**
     * 电话号码
     */
    @ApiModelProperty(value = "电话号码")
    private String phoneNumbr;

    /**
     * 简介
     */
    @ApiModelProperty(value = "简介")
    private String introductory;

}
