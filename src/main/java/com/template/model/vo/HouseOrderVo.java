/*
 * Bundles one house order with its house record in a single object, and Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.template.model.vo;

import com.template.model.pojo.House;
import com.template.model.pojo.HouseOrder;
import lombok.Data;

/**
 * @fileName HouseOrderVo
 * @description 房间预订与房间信息的统一VO类
 */
@Data
public class HouseOrderVo {
    private HouseOrder houseOrder;
    private House house;
}
