package com.template.model.vo;

import lombok.Builder;
import lombok.Data;

import java.util.List;

/**
 * 角色树形结构节点（管理端角色、用户端角色共用）
 */
@Data
@Builder
public class AdminMenuTreeVo {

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
     * 下级角色，没有下级时为 null
     */
    private List<AdminMenuTreeVo> children;
}
