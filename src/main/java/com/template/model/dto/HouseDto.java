package com.template.model.dto;

import java.util.List;

import com.template.model.pojo.House;

import lombok.Data;

/**
 * 房型新增和修改参数
 */
@Data
public class HouseDto {
    /**
     * 权限设置表id
     */
    private Integer adminId;
    /**
     * 房型信息
     */
    private House house;
    /**
     * 房间号列表
     */
    private List<String> roomNumbers;
}
