/*
 * Backs the house management screens by delegating to HouseMapper. It offers a paged list filtered
 * by a search type and keyword, one house's details by id, the room type list and the group list.
 * Each method is one mapper call with nothing added around it.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.mapper.HouseMapper;
import com.template.model.pojo.House;
import com.template.model.result.PageUtils;
import com.template.model.vo.HouseVo;
import com.template.model.vo.HousedetailsVo;
import com.template.model.vo.RoomTypeVo;
import com.template.services.HouseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 房源表 服务实现类
 * </p>
 *
 */
@Service
public class HouseServiceImpl extends ServiceImpl<HouseMapper, House> implements HouseService {


    /**
     * Field-injected mapper used by every method in this class.
     */
    @Autowired
    HouseMapper houseMapper;

    /**
     * 房源管理-页面分页查询
     * @param page 当前页
     * @param size 每页多少条
     * @param type 动态（1，2）
     * @param keyWord 动态搜索内容
     * @return
     */
    @Override
    public PageUtils<HouseVo> getPage(int page, int size, int type, String keyWord) {
        // page counts from 1 and size is the number of rows per page. type selects how keyWord is
        // matched, and the mapper query decides that.
        Page<HouseVo> pageVo = new Page<>(page, size);
        IPage<HouseVo> result = houseMapper.getPage(pageVo,type,keyWord);
        return new PageUtils<>(result);
    }

    /**
     * 房源管理-房源详情查询
     * @param houseId 房源id
     * @return
     */
    @Override
    public HousedetailsVo details(String houseId) {
        // The id is passed through unchanged, so the mapper query decides what an unknown id
        // returns.
        return houseMapper.details(houseId);
    }

    /**
     * 房源管理-房源规格
     */
    @Override
    public List<RoomTypeVo> roomType() {
        return houseMapper.roomType();
    }

    /**
     * 房源管理-所属组 查询
     * @return
     */
    @Override
    public List<String> group() {
        return houseMapper.group();
    }

}
