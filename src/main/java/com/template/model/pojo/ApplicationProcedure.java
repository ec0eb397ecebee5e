package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 换课流程申请单表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("application_procedure")
public class ApplicationProcedure extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 申请人（用户表）id
     */
    private String usersId;

    /**
     * 换课人（用户表）id
     */
    private String changeUsersId;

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
     * 申请原因
     */
    private String reasonApplication;

    /**
     * 提交时间（yyyy-MM-dd HH:mm:ss）
     */
    private String submissionTime;

    /**
     * 状态，0：已拒绝，1：待审批，2：处理中，3：已同意
     */
    private String status;

    /**
     * 审批人（管理员）id
     */
    private String approverId;

    /**
     * 审批时间（yyyy-MM-dd HH:mm:ss）
     */
    private String examineAndApproveTime;

    /**
     * 审批备注
     */
    private String examineAndApproveRemark;
}
