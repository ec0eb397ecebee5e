package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 申请流程规则设置表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("application_procedure_setting")
public class ApplicationProcedureSetting extends BaseEntity {

    /**
     * 主键id
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 审批人类型（1：仅一级角色审批）
     */
    private String approverType;
}
