package com.template.model.dto;

import lombok.Data;

/**
 * 申请流程参数设置dto
 *
 */
@Data
public class ApplicationProcedurSettingDto {
    /**
     * 所对应后台菜单Id
     */
    private int adminMenuId;
    /**
     * 主键id
     */
    private int id;
    /**
     * 审核人类型
     */
    private String approverType;

}
