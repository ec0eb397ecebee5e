/*
 * Carries a payment request for one house order; bean validation rejects a missing order id, a
 * blank openid or a missing amount.
 */
package com.template.model.dto;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class WxPayDto {
    @NotNull(message = "订单ID不能为空")
    private Integer houseOrderId;

    /**
     * Holds the payer's openid rather than an internal user id, so blank or whitespace-only
     * strings fail validation.
     */
    @NotBlank(message = "openid不能为空")
    private String usersId;

    @NotNull(message = "支付金额不能为空")
    private BigDecimal totalPrice;
}
