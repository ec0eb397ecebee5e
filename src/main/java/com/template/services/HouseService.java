package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.House;
import com.template.model.result.PageUtils;
import com.template.model.vo.HouseVo;
import com.template.model.vo.HousedetailsVo;
import com.template.model.vo.RoomTypeVo;

import java.util.List;

public interface HouseService extends IService<House> {
    /**
     * type is a primitive int, so it cannot be passed as null.
     */
    PageUtils<HouseVo> getPage(int page, int size, int type, String keyWord);

    HousedetailsVo details(String id);

    List<RoomTypeVo> roomType();

    List<String> group();
}
