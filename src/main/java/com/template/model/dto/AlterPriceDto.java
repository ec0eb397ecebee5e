package com.template.model.dto;

import java.util.List;

import lombok.Data;

/**
 * 批量改价参数
 */
@Data
public class AlterPriceDto {
    /**
     * 权限设置表id
     */
    private Integer adminId;
    /**
     * 改价列表
     */
    private List<AlterDto> alterDtoList;
}
