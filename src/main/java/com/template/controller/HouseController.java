/*
 * Manages room types (House rows) and the individual rooms that belong to them (HouseNumber rows),
 * linked by HouseNumber.houseId, which holds the House id as a string. Each admin write loads a
 * PermissionSetting by adminId and requires its houseTypeManagement to be "0" or to contain "1",
 * "2" or "3" for save, update and delete respectively. A room counts as in use while it has a
 * HouseNumberState whose endTime is not before the current time; update and delete refuse to
 * remove such rooms. The write methods are transactional, and they request rollback explicitly
 * when they catch an exception instead of letting it propagate. The applet endpoints read without
 * a permission check and combine House, HousePrice, HouseNumber and HouseNumberState to report
 * today's price and the free rooms per type.
 */
package com.template.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.annotation.Encrypt;
import com.template.api.HouseAPI;
import com.template.common.utils.DateUtil;
import com.template.model.dto.HouseDto;
import com.template.model.pojo.House;
import com.template.model.pojo.HouseNumber;
import com.template.model.pojo.HouseNumberState;
import com.template.model.pojo.HousePrice;
import com.template.model.pojo.PermissionSetting;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.HouseAppletPageVo;
import com.template.model.vo.HouseVo;
import com.template.model.vo.HousedetailsVo;
import com.template.services.HouseNumberService;
import com.template.services.HouseNumberStateService;
import com.template.services.HousePriceService;
import com.template.services.HouseService;
import com.template.services.PermissionSettingService;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
* @Classname HouseController房型控制器
*/
@RestController
public class HouseController implements HouseAPI {

    @Autowired
    HouseService houseService;

    @Autowired
    HouseNumberService houseNumberService;

    @Autowired
    HouseNumberStateService houseNumberStateService;

    @Autowired
    PermissionSettingService permissionSettingService;

    @Autowired
    HousePriceService housePriceService;


    @Override
    @Encrypt
    @Transactional(rollbackFor = Exception.class)
    public CommonResult save(@RequestBody HouseDto houseDto) {
        // All validation runs before any write. The room count must equal house.number, the
        // numbers must be distinct, no House may already have both this roomName and roomType, and
        // none of the numbers may exist in any HouseNumber row.
        if (ObjectUtils.isEmpty(houseDto) || ObjectUtils.isEmpty(houseDto.getRoomNumbers()) || ObjectUtils.isEmpty(houseDto.getAdminId())) {
            return CommonResult.fail("参数异常");
        }
        PermissionSetting permissionSetting = permissionSettingService.getById(houseDto.getAdminId());
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String houseTypeManagement = permissionSetting.getHouseTypeManagement();
        // A value of "1,3" passes here and in delete but not in update, which needs "2".
        if (!"0".equals(houseTypeManagement) && !houseTypeManagement.contains("1")) {
            return CommonResult.fail("此账号暂无该权限");
        }
        House house = houseDto.getHouse();
        List<String> roomNumbers = houseDto.getRoomNumbers();
        Integer number = house.getNumber();
        if (number != roomNumbers.size()) {
            return CommonResult.fail("房间数量不一致");
        }

        //确保房间号不能重复
        long count = roomNumbers.stream().distinct().count();
        if (count != roomNumbers.size()) {
            return CommonResult.fail("房间号不可重复");
        }
        //房间名称和类型不能重复
        LambdaQueryWrapper<House> wrapper = new LambdaQueryWrapper<House>();
        wrapper.eq(House::getRoomName, house.getRoomName())
                .eq(House::getRoomType, house.getRoomType());
        House one = houseService.getOne(wrapper);
        if (ObjectUtils.isNotEmpty(one)) {
            return CommonResult.fail("该房型已存在");
        }
        //房间号在表中也不能重复
        LambdaQueryWrapper<HouseNumber> wrapperHn = new LambdaQueryWrapper<>();
        wrapperHn.in(HouseNumber::getRoomNumber, roomNumbers);
        List<HouseNumber> list = houseNumberService.list(wrapperHn);
        if (ObjectUtils.isNotEmpty(list) && list.size() > 0) {
            return CommonResult.fail("该房间号已存在");
        }

        try {
            // saveOrUpdate puts the generated id on the house object, which is why the HouseNumber
            // rows are built afterwards and store house.getId() as text. Each new room starts with
            // houseStatus 1 and electricType "2".
            houseService.saveOrUpdate(house);
            ArrayList<HouseNumber> houseNumbers = new ArrayList<>();
            for (String roomNumber : roomNumbers) {
                HouseNumber houseNumber = new HouseNumber();
                houseNumber.setRoomNumber(roomNumber);
                houseNumber.setHouseId(house.getId() + "");
                houseNumber.setHouseStatus(1);
                houseNumber.setElectricType("2");
                houseNumbers.add(houseNumber);
            }
            boolean b = houseNumberService.saveOrUpdateBatch(houseNumbers);
            if (b) {
                return CommonResult.ok();
            }
        } catch (Exception e) {
            // The exception is swallowed so a result can be returned, so rollback has to be
            // requested here. Without it, the House saved above would commit without its rooms.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CommonResult.fail();
        }
        return CommonResult.fail();
    }

    @Override
    public CommonResult getPage(int page, int size, int type, String keyWord) {
        // Only non-positive values are replaced: page 0 becomes 1 and size -5 becomes 10.
        // Filtering by type and keyWord is left to HouseService.getPage.
        if (ObjectUtils.isEmpty(page) || page <= 0) {
            page = 1;
        }
        if (ObjectUtils.isEmpty(size) || size <= 0) {
            size = 10;
        }

        PageUtils<HouseVo> pageDto = houseService.getPage(page, size, type, keyWord);

        return CommonResult.ok(pageDto);

    }

    @Override
    public CommonResult details(String houseId) {
        if (ObjectUtils.isEmpty(houseId)) {
            return CommonResult.fail("参数异常");
        }
        HousedetailsVo housedetailsVo = houseService.details(houseId);
        return CommonResult.ok(housedetailsVo);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult update(HouseDto houseDto) {
        // Rooms are reconciled rather than replaced. Stored rooms missing from the request are
        // deleted unless in use, rooms present in both keep their existing rows and ids, and only
        // numbers new to this House are inserted.
        if (ObjectUtils.isEmpty(houseDto) || ObjectUtils.isEmpty(houseDto.getRoomNumbers()) || ObjectUtils.isEmpty(houseDto.getHouse().getId()) || ObjectUtils.isEmpty(houseDto.getAdminId())) {
            return CommonResult.fail("参数异常");
        }
        PermissionSetting permissionSetting = permissionSettingService.getById(houseDto.getAdminId());
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String houseTypeManagement = permissionSetting.getHouseTypeManagement();
        if (!"0".equals(houseTypeManagement) && !houseTypeManagement.contains("2")) {
            return CommonResult.fail("此账号暂无该权限");
        }
        House house = houseDto.getHouse();
        List<String> roomNumbers = houseDto.getRoomNumbers();
        Integer number = house.getNumber();
        if (number != roomNumbers.size()) {
            return CommonResult.fail("房间数量不一致");
        }
        //确保房间号不能重复
        long count = roomNumbers.stream().distinct().count();
        if (count != roomNumbers.size()) {
            return CommonResult.fail("房间号不可重复");
        }
        // The stored row is compared first, so the name/type uniqueness query runs only when one
        // of them changed. This keeps a House that keeps its own name and type from matching
        // itself.
        House byId = houseService.getById(house.getId());
        if (!Objects.equals(house.getRoomName(), byId.getRoomName()) || !Objects.equals(house.getRoomType(), byId.getRoomType())) {
            LambdaQueryWrapper<House> wrapper = new LambdaQueryWrapper<House>();
            wrapper.eq(House::getRoomName, house.getRoomName())
                    .eq(House::getRoomType, house.getRoomType());
            House one = houseService.getOne(wrapper);
            if (ObjectUtils.isNotEmpty(one)) {
                return CommonResult.fail("该房型已存在");
            }
        }

        try {
            LambdaQueryWrapper<HouseNumber> wrapperHn = new LambdaQueryWrapper<>();
            wrapperHn.eq(HouseNumber::getHouseId, house.getId());
            List<HouseNumber> list = houseNumberService.list(wrapperHn);

            for (HouseNumber houseNumber : list) {
                String roomNumber = houseNumber.getRoomNumber();
                if (!roomNumbers.contains(roomNumber)) {
                    LambdaQueryWrapper<HouseNumberState> wrapperHNS = new LambdaQueryWrapper<>();
                    wrapperHNS.eq(HouseNumberState::getHouseNumberId, houseNumber.getId()).ge(HouseNumberState::getEndTime, new Date());
                    List<HouseNumberState> houseNumberStates = houseNumberStateService.list(wrapperHNS);
                    if (ObjectUtils.isNotEmpty(houseNumberStates) && houseNumberStates.size() > 0) {
                        // Earlier iterations may already have removed rooms. Returning normally
                        // would commit those deletions, so the transaction is marked rollback-only
                        // first.
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                        return CommonResult.fail(roomNumber + "房间在使用");
                    }
                    houseNumberService.removeById(houseNumber);
                } else {
                    // Removing matched numbers from the request list leaves only the additions.
                    // Example: stored 101 and 102 with a request of 102 and 103 deletes 101, keeps
                    // 102 untouched, and leaves 103 to insert.
                    roomNumbers.remove(roomNumber);
                }
            }
            houseService.updateById(house);

            if (ObjectUtils.isNotEmpty(roomNumbers) && roomNumbers.size() > 0) {
                //新增的房间号在表中也不能重复
                LambdaQueryWrapper<HouseNumber> wrapperRn = new LambdaQueryWrapper<>();
                wrapperRn.in(HouseNumber::getRoomNumber, roomNumbers);
                // This query covers rooms of every House, so a number owned by another room type
                // aborts the whole update. That includes the deletions and the House update
                // already made above, which the rollback undoes.
                if (houseNumberService.count(wrapperRn) > 0) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return CommonResult.fail("该房间号已存在");
                }
                ArrayList<HouseNumber> houseNumbers = new ArrayList<>();
                for (String roomNumber : roomNumbers) {
                    HouseNumber houseNumber = new HouseNumber();
                    houseNumber.setRoomNumber(roomNumber);
                    houseNumber.setHouseId(house.getId() + "");
                    houseNumber.setHouseStatus(1);
                    houseNumber.setElectricType("2");
                    houseNumbers.add(houseNumber);
                }
                houseNumberService.saveOrUpdateBatch(houseNumbers);
            }

            return CommonResult.ok();
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CommonResult.fail();
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult delete(String houseId, int adminId) {
        // All rooms of the House are checked for use before anything is deleted. The early failure
        // return therefore leaves nothing to roll back, and rooms are removed before their House.
        if (ObjectUtils.isEmpty(houseId) || ObjectUtils.isEmpty(adminId)) {
            return CommonResult.fail();
        }
        PermissionSetting permissionSetting = permissionSettingService.getById(adminId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String houseTypeManagement = permissionSetting.getHouseTypeManagement();
        if (!"0".equals(houseTypeManagement) && !houseTypeManagement.contains("3")) {
            return CommonResult.fail("此账号暂无该权限");
        }

        LambdaQueryWrapper<HouseNumber> wrapperHn = new LambdaQueryWrapper<>();
        wrapperHn.eq(HouseNumber::getHouseId, houseId);
        List<HouseNumber> list = houseNumberService.list(wrapperHn);
        for (HouseNumber houseNumber : list) {
            LambdaQueryWrapper<HouseNumberState> wrapperHNS = new LambdaQueryWrapper<>();
            wrapperHNS.eq(HouseNumberState::getHouseNumberId, houseNumber.getId()).ge(HouseNumberState::getEndTime, new Date());
            List<HouseNumberState> houseNumberStates = houseNumberStateService.list(wrapperHNS);
            if (ObjectUtils.isNotEmpty(houseNumberStates) && houseNumberStates.size() > 0) {
                return CommonResult.fail(houseNumber.getRoomNumber() + "房间在使用,无法删除");
            }
        }
        try {
            for (HouseNumber houseNumber : list) {
                Integer id = houseNumber.getId();
                houseNumberService.removeById(id);
            }
            // A houseId that is not numeric makes Integer.valueOf throw after the rooms were
            // removed. The catch then rolls those removals back.
            houseService.removeById(Integer.valueOf(houseId));
            return CommonResult.ok();
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CommonResult.fail();
        }
    }

    @Override
    public CommonResult roomNameType() {
        List<String> roomNameList = houseService.group();
        return CommonResult.ok(roomNameList);
    }

    /**
     * Prints today's start and end bounds computed the same way as in getAppletPage. Hour, minute
     * and second are reset, but the sub-second part of now is kept.
     */
    public static void main(String[] args) {

        LocalDateTime now = LocalDateTime.now();
        LocalDateTime start = now.withHour(0).withMinute(0).withSecond(0);
        LocalDateTime end = now.withHour(23).withMinute(59).withSecond(59);
        System.out.println("start = " + start);
        System.out.println("end = " + end);
    }

    @Override
    public CommonResult getAppletPage(int page, int size, int type, String startTime, String endTime) {
        if (ObjectUtils.isEmpty(page) || page <= 0) {
            page = 1;
        }
        if (ObjectUtils.isEmpty(size) || size <= 0) {
            size = 10;
        }
        if (ObjectUtils.isEmpty(startTime) || ObjectUtils.isEmpty(endTime)) {
            return CommonResult.fail("参数异常");
        }
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LambdaQueryWrapper<House> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(House::getRoomType, type);
        IPage<House> page1 = houseService.page(new Page<>(page, size), wrapper);
        List<House> records = page1.getRecords();
        // Ids are comma-joined for the price lookup: records with ids 3, 7 and 9 give "3,7,9".
        String houseIds = "";
        for (int i = 0; i < records.size(); i++) {
            String id = String.valueOf(records.get(i).getId());
            if (i == 0) {
                houseIds += id;
            } else {
                houseIds += "," + id;
            }
        }
        //房型时间价格
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime start = now.withHour(0).withMinute(0).withSecond(0);
        LocalDateTime end = now.withHour(23).withMinute(59).withSecond(59);
        List<HousePrice> housePrices = housePriceService.housePrice(start, end, houseIds);

        ArrayList<HouseAppletPageVo> houseAppletPageVos = new ArrayList<>();
        for (House record : records) {
            HouseAppletPageVo houseAppletPageVo = new HouseAppletPageVo();
            BeanUtils.copyProperties(record, houseAppletPageVo);
            String id = String.valueOf(record.getId());
            // setDate holds a start and an end date separated by a comma. Every price whose range
            // contains today overwrites roomPrice, so the last matching row in housePrices wins.
            // With no match, roomPrice is not set here.
            for (HousePrice housePrice : housePrices) {
                if (housePrice.getHouseId().equals(id)) {
                    String setDate = housePrice.getSetDate();
                    String[] split = setDate.split(",");
                    Date startDate = DateUtil.parseDateOnly(split[0]);
                    Date endDate = DateUtil.parseDateOnly(split[1]);
                    assert startDate != null;
                    boolean effectiveDate = DateUtil.isEffectiveDate(new Date(), startDate, endDate);
                    if (effectiveDate) {
                        BigDecimal price = housePrice.getPrice();
                        houseAppletPageVo.setRoomPrice(price);
                    }
                }
            }
            LambdaQueryWrapper<HouseNumber> wrapperHN = new LambdaQueryWrapper<>();
            wrapperHN.eq(HouseNumber::getHouseId, id);
            List<HouseNumber> houseNumberList = houseNumberService.list(wrapperHN);
            String houseNumberIds = "";
            for (int i = 0; i < houseNumberList.size(); i++) {
                String houseNumberId = houseNumberList.get(i).getId() + "";
                if (i == 0) {
                    houseNumberIds += houseNumberId;
                } else {
                    houseNumberIds += "," + houseNumberId;
                }
            }
            LocalDateTime localDateTime = LocalDateTime.parse(startTime, dateTimeFormatter);
            LocalDateTime endLocalDateTime = LocalDateTime.parse(endTime, dateTimeFormatter);
            List<HouseNumberState> houseNumberStates = houseNumberStateService.houseNumberStateList(localDateTime, endLocalDateTime, houseNumberIds);
            // rooms of this house type with status 2 are not available either
            wrapperHN.eq(HouseNumber::getHouseStatus, 2);
            List<HouseNumber> list = houseNumberService.list(wrapperHN);
            // Free rooms are all rooms minus the states returned for the window minus the status-2
            // rooms. For example, 10 − 3 − 2 = 5 gives status "1" and count 5. Any result at or
            // below zero gives status "2" and count 0.
            if ((houseNumberList.size() - houseNumberStates.size() - list.size()) > 0) {
                houseAppletPageVo.setHouseStatus("1");
                houseAppletPageVo.setSurplusCount(houseNumberList.size() - houseNumberStates.size() - list.size());
            } else {
                houseAppletPageVo.setHouseStatus("2");
                houseAppletPageVo.setSurplusCount(0);
            }
            houseAppletPageVos.add(houseAppletPageVo);
        }
        IPage<HouseAppletPageVo> houseAppletPageVoPage = new Page<>();
        // copyProperties carries over the paging totals from page1, and the records are then
        // replaced with the built view objects.
        BeanUtils.copyProperties(page1, houseAppletPageVoPage);
        houseAppletPageVoPage.setRecords(houseAppletPageVos);
        return CommonResult.ok(houseAppletPageVoPage);
    }

    @Override
    public CommonResult getappletParticulars(Integer houseId) {
        if (ObjectUtils.isEmpty(houseId)) {
            return CommonResult.fail("参数异常");
        }
        House house = houseService.getById(houseId);
        if (ObjectUtils.isEmpty(house)) {
            return CommonResult.fail("参数异常");
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("housePicture", house.getHousePicture());
        jsonObject.put("introductory", house.getIntroductory());
        return CommonResult.ok(jsonObject);
    }
}
