package com.template.model.dto;

import lombok.Data;

/**
 * 后台流程审批参数
 */
@Data
public class ApprovalProcessDto {
    /**
     * 申请单id
     */
    private int id;
    /**
     * 权限设置表id
     */
    private int adminMenuId;
    /**
     * 审批人id
     */
    private String adminId;
    /**
     * 审批状态 0.拒绝 1.同意
     */
    private String status;
    /**
     * 审批备注
     */
    private String remark;
}
