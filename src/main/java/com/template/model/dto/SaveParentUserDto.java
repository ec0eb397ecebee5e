package com.template.model.dto;

import lombok.Data;

/**
 * 添加一级用户角色参数
 */
@Data
public class SaveParentUserDto {
    /**
     * 权限设置表id
     */
    private int adminMenuId;
    /**
     * 角色名
     */
    private String name;
}
