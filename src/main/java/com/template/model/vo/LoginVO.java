package com.template.model.vo;

import lombok.Data;

/**
 * 管理端登录结果
 */
@Data
public class LoginVO {

    /**
     * 令牌
     */
    private String token;

    /**
     * 令牌有效期（秒）
     */
    private Long tokenTtl;

    /**
     * 管理员姓名
     */
    private String userName;

    /**
     * 管理员id
     */
    private Integer id;

    /**
     * 权限设置表id
     */
    private Integer permissionSettingId;

    /**
     * 加密后的管理员id，作为请求头 user_head 回传
     */
    private String user_head;
}
