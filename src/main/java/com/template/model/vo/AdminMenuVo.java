package com.template.model.vo;

import lombok.Data;

/**
 * 管理端角色分页列表
 */
@Data
public class AdminMenuVo {

    /**
     * 角色id
     */
    private Integer id;

    /**
     * 父级角色id，0 为顶级
     */
    private Integer parentId;

    /**
     * 角色名称
     */
    private String name;

    /**
     * 父级角色名称，顶级角色为 null
     */
    private String parentName;

    /**
     * 创建时间
     */
    private String createTime;
}
