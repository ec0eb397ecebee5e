package com.template.model.pojo;

import lombok.Data;

/**
 * 房态锁房参数
 */
@Data
public class LockRoomDto {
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
