/*
 * Carries one room type's listing data for the applet page, with Swagger descriptions on each
 * annotated field. Lombok @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.template.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class HouseAppletPageVo {

    /**
     * Unlike the other fields, this one has no description in the generated API docs.
     */
    private Integer id;//房间id

    @ApiModelProperty(value = "房间名称")
    private String roomName;

    @ApiModelProperty(value = "房间类型（1:全日房，2：钟点房）")
    private Integer roomType;

    @ApiModelProperty(value = "房间单价")
    private BigDecimal roomPrice;

    @ApiModelProperty(value = "房间数量")
    private Integer number;

    @ApiModelProperty(value = "房间面积")
    private String roomArea;

    @ApiModelProperty(value = "居住时长(状态为钟点房时才有)")
    private String roomLiveTime;

    @ApiModelProperty(value = "营业时间(状态为钟点房时才有)")
    private String receivingTime;

    @ApiModelProperty(value = "可见类型（0：全部，1:学生，2：教职工，3：校友，4：访客，5：临时人员，6：其他，7：领导）")
    private String visible;

    @ApiModelProperty(value = "房间配置")
    private String roomConfiguration;

    @ApiModelProperty(value = "房间图片")
    private String roomPicture;

    /**
     * Held as a String, unlike the Integer roomType, so its status codes compare as text values.
     */
    @ApiModelProperty(value = "房型状态，1：可定，2：已满")
    private String houseStatus;

    @ApiModelProperty(value = "房间剩余数")
    private Integer surplusCount;
}
