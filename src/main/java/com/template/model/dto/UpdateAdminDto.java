/*
 * Bundles an Admin with its permission setting id and card number.
 */
package com.template.model.dto;

import com.template.model.pojo.Admin;
import lombok.Data;

@Data
public class UpdateAdminDto {

    private String permissionSettingId;

    private String cardNumber;

    private Admin admin;
}
