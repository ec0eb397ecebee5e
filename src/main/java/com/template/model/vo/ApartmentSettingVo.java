/*
 * Carries an apartment's display settings: an id, a list of cover pictures, a name, an address and
 * descriptive text. Every date and time is held as a plain string, not a parsed date.
 */
package com.template.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ApartmentSettingVo {

    private Integer id;

    //封面图信息
    @ApiModelProperty("封面图")
    private List<CoverPictureVo> coverPicture;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("地址")
    private String address;

    @ApiModelProperty("开业时间")
    private String openingTime;

    @ApiModelProperty("装修时间")
    private String decorationTime;

    @ApiModelProperty("入住时间")
    private String liveTime;

    @ApiModelProperty("离店时间")
    private String leaveTime;

    @ApiModelProperty("电话号码")
    private String phoneNumbr;

    @ApiModelProperty("简介")
    private String introductory;

}
