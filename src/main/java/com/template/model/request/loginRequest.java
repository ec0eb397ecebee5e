package com.template.model.request;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 管理端登录参数
 */
@Data
public class loginRequest {
    /**
     * 账号
     */
    @NotBlank(message = "账号不能为空")
    private String account;
    /**
     * 密码（RSA加密）
     */
    @NotBlank(message = "密码不能为空")
    private String password;
}
