package com.template.model.dto;

import lombok.Data;

/**
 * 房态维修参数
 */
@Data
public class MaintainDto {
    /**
     * 管理员id
     */
    private int adminId;
    /**
     * 房间id
     */
    private String houseNumberId;
    /**
     * 开始时间 yyyy-MM-dd HH:mm:ss
     */
    private String startTime;
    /**
     * 结束时间 yyyy-MM-dd HH:mm:ss
     */
    private String endTime;
    /**
     * 备注
     */
    private String remark;
}
