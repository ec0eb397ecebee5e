/*
 * Serves REST endpoints that manage which electric meter and water meter are bound to a room
 * (house-number) record. Each endpoint first loads the caller's permission setting by id and
 * checks its hydropower-management code: "0" grants everything, and any other code must contain
 * the digit for that endpoint, which is 4 for both listings, 1 for binding, 2 for update and 3 for
 * clearing. The two listing endpoints build MyBatis-Plus query wrappers and return a page of
 * rooms. Binding and update look each meter up by name, reject a meter already held by a room, and
 * persist with one updateById; clearing blanks the binding fields instead of removing the room.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.api.HouseNumberControllerAPI;
import com.template.model.dto.HouseNumberBindingDto;
import com.template.model.dto.HouseNumberDeleteBindingDto;
import com.template.model.pojo.ElectricEquipment;
import com.template.model.pojo.HouseNumber;
import com.template.model.pojo.PermissionSetting;
import com.template.model.pojo.WaterEquipment;
import com.template.model.result.CommonResult;
import com.template.services.ElectricEquipmentService;
import com.template.services.HouseNumberService;
import com.template.services.PermissionSettingService;
import com.template.services.WaterEquipmentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HouseNumberController implements HouseNumberControllerAPI {

    /**
     * The four injected services are the controller's only state, so each request reads and writes
     * solely through them.
     */
    @Autowired
    HouseNumberService houseNumberService;
    @Autowired
    ElectricEquipmentService electricEquipmentService;
    @Autowired
    WaterEquipmentService waterEquipmentService;
    @Autowired
    PermissionSettingService permissionSettingService;

    /**
     * Returns a page of rooms filtered by room number alone, sorted by room number descending, for
     * use as a selectable list.
     */
    @Override
    public CommonResult pullDownList(String permissionSettingId, int page, int size, String keyWord) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if(ObjectUtils.isEmpty(permissionSetting))
            return CommonResult.fail("非法进入");
        String hydropowerManagement = permissionSetting.getHydropowerManagement();
        // The code is checked by substring, so a code such as "14" passes here while "123" is
        // rejected.
        if(!"0".equals(hydropowerManagement) && !hydropowerManagement.contains("4")){    //0为全部权限，否则需包含该接口的权限编号
            return CommonResult.fail("此账号暂无该权限");
        }

        // A page at or below zero falls back to 1 and a size at or below zero to 10; for example
        // page=-3 with size=0 yields the first page of ten rooms.
        if(ObjectUtils.isEmpty(page) || page <= 0)
            page = 1;
        if(ObjectUtils.isEmpty(size) || size <= 0)
            size = 10;

        LambdaQueryWrapper<HouseNumber> wrapper = new LambdaQueryWrapper<>();
        // The like condition is added only for a non-empty keyword, so a null or empty keyword
        // returns every room; keyword "10" matches rooms "101" and "210".
        wrapper.like(ObjectUtils.isNotEmpty(keyWord),HouseNumber::getRoomNumber,keyWord)
                .orderByDesc(HouseNumber::getRoomNumber);

        // The page result carries both the records and the totals, and is returned as is inside
        // the success result.
        IPage<HouseNumber> page1 = houseNumberService.page(new Page<>(page, size), wrapper);
        return CommonResult.ok(page1);
    }

    /**
     * Binds both meters in one request: the room and both meters must exist, and neither meter may
     * already be held by any room.
     */
    @Override
    public CommonResult binding(HouseNumberBindingDto houseNumberBindingDto) {
        String permissionSettingId = houseNumberBindingDto.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if(ObjectUtils.isEmpty(permissionSetting))
            return CommonResult.fail("非法进入");
        String hydropowerManagement = permissionSetting.getHydropowerManagement();
        if(!"0".equals(hydropowerManagement) && !hydropowerManagement.contains("1")){    //0为全部权限，否则需包含该接口的权限编号
            return CommonResult.fail("此账号暂无该权限");
        }

        int houseNumberId = houseNumberBindingDto.getHouseNumberId();
        String meterNameElectric = houseNumberBindingDto.getMeterNameElectric();

        // The room is checked before any meter lookup, so an unknown room fails even when the
        // meter names are also wrong.
        HouseNumber houseNumber = houseNumberService.getById(houseNumberId);
        if(ObjectUtils.isEmpty(houseNumber))
            return CommonResult.fail("该房间不存在");

        LambdaQueryWrapper<ElectricEquipment> wrapperEE = new LambdaQueryWrapper<>();
        wrapperEE.eq(ElectricEquipment::getMeterName,meterNameElectric);
        // The meter is found by exact name; its database id, not its name, is what the later
        // duplicate check uses.
        ElectricEquipment electricEquipment = electricEquipmentService.getOne(wrapperEE);
        if(ObjectUtils.isEmpty(electricEquipment))
            return CommonResult.fail("该电表设备不存在");

        //水表设备必须是已注册的
        String meterNameWater = houseNumberBindingDto.getMeterNameWater();
        LambdaQueryWrapper<WaterEquipment> wrapperWE = new LambdaQueryWrapper<>();
        wrapperWE.eq(WaterEquipment::getMeterName,meterNameWater);   //前端传一个表编号过来
        WaterEquipment waterEquipment = waterEquipmentService.getOne(wrapperWE);
        if(ObjectUtils.isEmpty(waterEquipment))
            return CommonResult.fail("该水表设备不存在");

        LambdaQueryWrapper<HouseNumber> wrapperHN = new LambdaQueryWrapper<>();
        Integer electricEquipmentId = electricEquipment.getId();
        wrapperHN.eq(HouseNumber::getElectricEquipmentId,electricEquipmentId);
        // This search does not exclude the current room, so sending the same meters a second time
        // fails here; update excludes the room itself.
        List<HouseNumber> list = houseNumberService.list(wrapperHN);
        if(ObjectUtils.isNotEmpty(list))
            return CommonResult.fail("该电表设备已经被绑定");
        // Meter ids are stored as strings, e.g. id 3 becomes "3". These setters change only the
        // object in memory, so if the water-meter check below fails, nothing about the room has
        // been written.
        houseNumber.setElectricEquipmentId(electricEquipmentId+""); //电表设备绑定
        houseNumber.setElectricEquipmentMeterName(meterNameElectric);

        LambdaQueryWrapper<HouseNumber> wrapperHN2 = new LambdaQueryWrapper<>();
        Integer waterEquipmentId = waterEquipment.getId();
        wrapperHN2.eq(HouseNumber::getWaterEquipmentId,waterEquipmentId);
        List<HouseNumber> list2 = houseNumberService.list(wrapperHN2);
        if(ObjectUtils.isNotEmpty(list2))
            return CommonResult.fail("该水表设备已经被绑定");
        houseNumber.setWaterEquipmentId(waterEquipmentId+""); //水表设备绑定
        houseNumber.setWaterEquipmentMeterName(meterNameWater);

        // One write persists all four binding fields together, after every check has passed.
        houseNumberService.updateById(houseNumber);

        return CommonResult.ok();
    }

    /**
     * Like the drop-down listing, but the keyword is matched against the room number or either
     * meter name, and a creation-time range can narrow the results.
     */
    @Override
    public CommonResult list(String permissionSettingId, int page, int size, String keyWord, String startTime, String endTime) {
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if(ObjectUtils.isEmpty(permissionSetting))
            return CommonResult.fail("非法进入");
        String hydropowerManagement = permissionSetting.getHydropowerManagement();
        if(!"0".equals(hydropowerManagement) && !hydropowerManagement.contains("4")){    //0为全部权限，否则需包含该接口的权限编号
            return CommonResult.fail("此账号暂无该权限");
        }

        if(ObjectUtils.isEmpty(page) || page <= 0)
            page = 1;
        if(ObjectUtils.isEmpty(size) || size <= 0)
            size = 10;

        LambdaQueryWrapper<HouseNumber> wrapper = new LambdaQueryWrapper<>();
        // Grouping the three alternatives inside and() keeps them bracketed, so the query reads
        // (room or electric name or water name) combined with the time range rather than letting
        // the OR leak past it.
        wrapper.and(ObjectUtils.isNotEmpty(keyWord), w -> w.like(HouseNumber::getRoomNumber,keyWord)
                .or().like(HouseNumber::getElectricEquipmentMeterName,keyWord)
                .or().like(HouseNumber::getWaterEquipmentMeterName,keyWord))
        ;
        // The range is applied only when both bounds are present; a start without an end, or the
        // reverse, is ignored. Both bounds are inclusive and passed through as strings.
        wrapper.between(ObjectUtils.isNotEmpty(startTime) && ObjectUtils.isNotEmpty(endTime),HouseNumber::getCreateTime,startTime,endTime);

        wrapper.orderByDesc(HouseNumber::getRoomNumber);

        IPage<HouseNumber> page1 = houseNumberService.page(new Page<>(page, size), wrapper);
        return CommonResult.ok(page1);
    }

    /**
     * Same flow as binding, gated on digit 2, except that the duplicate checks ignore the room
     * being edited.
     */
    @Override
    public CommonResult update(HouseNumberBindingDto houseNumberBindingDto) {
        String permissionSettingId = houseNumberBindingDto.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if(ObjectUtils.isEmpty(permissionSetting))
            return CommonResult.fail("非法进入");
        String hydropowerManagement = permissionSetting.getHydropowerManagement();
        if(!"0".equals(hydropowerManagement) && !hydropowerManagement.contains("2")){    //0为全部权限，否则需包含该接口的权限编号
            return CommonResult.fail("此账号暂无该权限");
        }

        int houseNumberId = houseNumberBindingDto.getHouseNumberId();
        String meterNameElectric = houseNumberBindingDto.getMeterNameElectric();

        HouseNumber houseNumber = houseNumberService.getById(houseNumberId);
        if(ObjectUtils.isEmpty(houseNumber))
            return CommonResult.fail("该房间不存在");

        LambdaQueryWrapper<ElectricEquipment> wrapperEE = new LambdaQueryWrapper<>();
        wrapperEE.eq(ElectricEquipment::getMeterName,meterNameElectric);
        ElectricEquipment electricEquipment = electricEquipmentService.getOne(wrapperEE);
        if(ObjectUtils.isEmpty(electricEquipment))
            return CommonResult.fail("该电表设备不存在");

        //水表设备必须是已注册的
        String meterNameWater = houseNumberBindingDto.getMeterNameWater();
        LambdaQueryWrapper<WaterEquipment> wrapperWE = new LambdaQueryWrapper<>();
        wrapperWE.eq(WaterEquipment::getMeterName,meterNameWater);   //前端传一个表编号过来
        WaterEquipment waterEquipment = waterEquipmentService.getOne(wrapperWE);
        if(ObjectUtils.isEmpty(waterEquipment))
            return CommonResult.fail("该水表设备不存在");

        LambdaQueryWrapper<HouseNumber> wrapperHN = new LambdaQueryWrapper<>();
        Integer electricEquipmentId = electricEquipment.getId();
        // Excluding this room lets a room keep its current meter: if room 7 already holds meter id
        // 3 and the request names that meter again, the list comes back empty and the check
        // passes.
        wrapperHN.eq(HouseNumber::getElectricEquipmentId,electricEquipmentId).ne(HouseNumber::getId,houseNumberId);
        List<HouseNumber> list = houseNumberService.list(wrapperHN);
        if(ObjectUtils.isNotEmpty(list))
            return CommonResult.fail("该电表设备已经被绑定");
        houseNumber.setElectricEquipmentId(electricEquipmentId+""); //电表设备绑定
        houseNumber.setElectricEquipmentMeterName(meterNameElectric);

        LambdaQueryWrapper<HouseNumber> wrapperHN2 = new LambdaQueryWrapper<>();
        Integer waterEquipmentId = waterEquipment.getId();
        // The same exclusion lets the water meter stay or change independently of the electric
        // one.
        wrapperHN2.eq(HouseNumber::getWaterEquipmentId,waterEquipmentId).ne(HouseNumber::getId,houseNumberId);
        List<HouseNumber> list2 = houseNumberService.list(wrapperHN2);
        if(ObjectUtils.isNotEmpty(list2))
            return CommonResult.fail("该水表设备已经被绑定");
        houseNumber.setWaterEquipmentId(waterEquipmentId+""); //水表设备绑定
        houseNumber.setWaterEquipmentMeterName(meterNameWater);

        houseNumberService.updateById(houseNumber);

        return CommonResult.ok();
    }

    /**
     * Gated on digit 3; the room row stays and only its meter bindings are cleared.
     */
    @Override
    public CommonResult delete(HouseNumberDeleteBindingDto houseNumberDeleteBindingDto) {
        String permissionSettingId = houseNumberDeleteBindingDto.getPermissionSettingId();
        PermissionSetting permissionSetting = permissionSettingService.getById(permissionSettingId);
        if(ObjectUtils.isEmpty(permissionSetting))
            return CommonResult.fail("非法进入");
        String hydropowerManagement = permissionSetting.getHydropowerManagement();
        if(!"0".equals(hydropowerManagement) && !hydropowerManagement.contains("3")){    //0为全部权限，否则需包含该接口的权限编号
            return CommonResult.fail("此账号暂无该权限");
        }

        int houseNumberId = houseNumberDeleteBindingDto.getHouseNumberId();
        HouseNumber houseNumber = houseNumberService.getById(houseNumberId);
        if(ObjectUtils.isEmpty(houseNumber))
            return CommonResult.fail("该房间不存在");
        // Blanking the ids frees both meters for another room, since the duplicate checks in
        // binding and update search by the meter's id.
        houseNumber.setElectricEquipmentId("");
        houseNumber.setElectricEquipmentMeterName("");
        houseNumber.setWaterEquipmentId("");
        houseNumber.setWaterEquipmentMeterName("");

        houseNumberService.updateById(houseNumber);

        return CommonResult.ok();
    }

}
