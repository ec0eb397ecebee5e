package com.template.model.dto;

import lombok.Data;

/**
 * 小程序换课流程申请参数
 */
@Data
public class ApplicationProcedureDto {
    /**
     * 申请人id
     */
    private String usersId;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 部门
     */
    private String department;
    /**
     * 换课人id
     */
    private String changeUsersId;
    /**
     * 申请原因
     */
    private String reasonApplication;
}
