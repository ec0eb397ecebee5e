package com.template.model.dto;

import lombok.Data;

/**
 * 添加次级用户角色参数
 */
@Data
public class SaveSecondaryUserDto {
    /**
     * 权限设置表id
     */
    private int adminMenuId;
    /**
     * 上级角色id
     */
    private int parentId;
    /**
     * 角色名
     */
    private String name;
}
