/*
 * Serves the room-price endpoints: it lists room types split into day and hour groups, stores
 * price changes, lists and exports change records, and builds a 21-day price grid for each room.
 * Changing prices and listing records first load a PermissionSetting by the caller's id. Its
 * house-type management string must be "0" or contain a given code: "4" to change prices, "5" to
 * view records. Each price change is stored as a HousePrice row holding a comma-joined date range
 * and a price. In the grid, that price overrides the room's base price on the days the range
 * covers.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.template.api.HousePriceAPI;
import com.template.common.utils.DateUtil;
import com.template.common.utils.ExcelUtils;
import com.template.model.dto.AlterDto;
import com.template.model.dto.AlterPriceDto;
import com.template.model.pojo.House;
import com.template.model.pojo.HousePrice;
import com.template.model.pojo.PermissionSetting;
import com.template.model.result.CommonResult;
import com.template.model.result.PageUtils;
import com.template.model.vo.AlterPriceRecordVo;
import com.template.model.vo.HousePricePageVo;
import com.template.model.vo.HousePriceVo;
import com.template.model.vo.RoomTypeVo;
import com.template.services.HousePriceService;
import com.template.services.HouseService;
import com.template.services.PermissionSettingService;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HousePriceController implements HousePriceAPI {

    @Autowired
    HouseService houseService;
    @Autowired
    PermissionSettingService permissionSettingService;
    @Autowired
    HousePriceService housePriceService;


    /**
     * 房型列表
     *
     * @return
     */
    @Override
    public CommonResult roomType() {
        // Room type "1" goes to the day list, and any other value, null included, goes to the hour
        // list, so together the two lists hold every returned room.
        List<RoomTypeVo> roomTypeList = houseService.roomType();
        ArrayList<RoomTypeVo> day = new ArrayList<>();
        ArrayList<RoomTypeVo> hour = new ArrayList<>();
        for (RoomTypeVo roomTypeVo : roomTypeList) {
            String roomType = roomTypeVo.getRoomType();
            if ("1".equals(roomType)) {
                day.add(roomTypeVo);
            } else {
                hour.add(roomTypeVo);
            }
        }
        // Both keys are always present; a group with no rooms gets an empty list.
        HashMap<String, List<RoomTypeVo>> map = new HashMap<>();
        map.put("day", day);
        map.put("hour", hour);
        return CommonResult.ok(map);

    }


    /**
     * 改价
     *
     * @param alterPriceDto
     * @return
     */
    @Override
    public CommonResult alterPrice(AlterPriceDto alterPriceDto) {
        if (ObjectUtils.isEmpty(alterPriceDto) || ObjectUtils.isEmpty(alterPriceDto.getAdminId())) {
            return CommonResult.fail();
        }
        int adminId = alterPriceDto.getAdminId();
        // The admin id from the request is used as the PermissionSetting primary key, and a
        // missing setting fails the request before any price work.
        PermissionSetting permissionSetting = permissionSettingService.getById(adminId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        String houseTypeManagement = permissionSetting.getHouseTypeManagement();
        //校验权限 0 是全部权限
        if ("0".equals(houseTypeManagement) || houseTypeManagement.contains("4")) {
            //有权限
            ArrayList<HousePrice> housePrices = new ArrayList<>();
            // Each entry is matched to one House by room type plus room name. Entries with no
            // match are skipped without an error, so the saved batch can be smaller than the
            // request, or empty.
            List<AlterDto> list = alterPriceDto.getAlterDtoList();
            for (AlterDto alterDto : list) {
                int type = alterDto.getType();
                String name = alterDto.getName();
                LambdaQueryWrapper<House> wrapper = new LambdaQueryWrapper<>();
                wrapper.eq(House::getRoomType, type).eq(House::getRoomName, name);
                //根据type和name 去查询房间id
                House house = houseService.getOne(wrapper);
                if (ObjectUtils.isNotEmpty(house)) {
                    //根据查询到的房间设置价格
                    BigDecimal roomPrice = house.getRoomPrice();
                    HousePrice housePrice = new HousePrice();
                    BigDecimal price = alterDto.getPrice();
                    housePrice.setPrice(price);
                    //存入原价
                    housePrice.setOriginalPrice(roomPrice);
                    //设置id
                    housePrice.setHouseId(house.getId() + "");

                    // The date string is stored as given. housePricePage later splits it on a
                    // comma into start and end, so it has to be in "start,end" form.
                    housePrice.setSetDate(alterDto.getDate());
                    housePrices.add(housePrice);
                }
            }
            // All matched rows are saved in one batch, and the reply is ok only when the batch
            // save reports success.
            boolean b = housePriceService.saveBatch(housePrices);
            if (b) {
                return CommonResult.ok();
            }
            return CommonResult.fail();
        } else {
            return CommonResult.fail("此账号暂无该权限");
        }
    }


    /**
     * 改价记录
     *
     * @param adminId        登录身份的id
     * @param type           类型 可null
     * @param houseName      房型名称 可null
     * @param operatingTime  操作时间 可null
     * @param priceTime      价格设置日期 可null
     * @param operatingName  操作人姓名
     * @param page
     * @param size
     * @return
     */
    @Override
    public CommonResult alterPriceRecord(int adminId, String type, String houseName, String operatingTime, String priceTime, String operatingName, int page, int size) {
        if (ObjectUtils.isEmpty(adminId)) {
            return CommonResult.fail();
        }
        PermissionSetting permissionSetting = permissionSettingService.getById(adminId);
        if (ObjectUtils.isEmpty(permissionSetting)) {
            return CommonResult.fail("非法进入");
        }
        // As in alterPrice, the id is a PermissionSetting key; viewing records needs code "5" or
        // "0".
        String houseTypeManagement = permissionSetting.getHouseTypeManagement();
        //校验权限 0 是全部权限
        if (!("0".equals(houseTypeManagement) || houseTypeManagement.contains("5"))) {
            return CommonResult.fail("此账号暂无该权限");
        }

        // A page or size of zero or below falls back to 1 and 10.
        if (ObjectUtils.isEmpty(page) || page <= 0) {
            page = 1;
        }
        if (ObjectUtils.isEmpty(size) || size <= 0) {
            size = 10;

        }
        // Each time range, when given, must split into exactly two comma parts. "a,b" passes,
        // while "a" and "a,b,c" fail, and "a," fails too because split drops the trailing empty
        // part. The strings still go on unsplit to the service.
        if (ObjectUtils.isNotEmpty(operatingTime)) {
            String[] split = operatingTime.split(",");
            if (split.length != 2) {
                return CommonResult.fail("参数异常");
            }
        }
        if (ObjectUtils.isNotEmpty(priceTime)) {
            String[] split1 = priceTime.split(",");
            if (split1.length != 2) {
                return CommonResult.fail("参数异常");
            }
        }
        // Null filters are passed through unchanged; the service builds the page from them.
        PageUtils<AlterPriceRecordVo> voPageUtils = housePriceService.alterPriceRecord(type, houseName, operatingTime, priceTime, operatingName, page, size);
        return CommonResult.ok(voPageUtils);
    }

    /**
     * 房价筛选分页列表
     *
     * @param date
     * @param houseName
     * @param houseType
     * @param page
     * @param size
     * @return
     */
    @Override
    public CommonResult housePricePage(String date, String houseName, String houseType, int page, int size) {
        if (ObjectUtils.isEmpty(page) || page <= 0) {
            page = 1;
        }
        if (ObjectUtils.isEmpty(size) || size <= 0) {
            size = 10;
        }
        // The input date and every grid date use this second-precision pattern; input in any other
        // form makes parse throw DateTimeParseException.
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

        LocalDateTime localDate;
        if (ObjectUtils.isEmpty(date)) {
            //如果没有日期，默认取当前系统时间
            localDate = LocalDateTime.now();
        } else {
            localDate = LocalDateTime.parse(date, dateTimeFormatter);
        }
        //当前时间再加20天天数;
        LocalDateTime endLocalDate = localDate.plusDays(20);
        //存入返回结果集
        HashMap<String, Object> map = new HashMap<>();
        //日期列表
        ArrayList<String> list = new ArrayList<>();
        // Builds 21 dates, day 0 through day 20, so the last one equals endLocalDate; each keeps
        // the start's time of day.
        for (int i = 0; i < 21; i++) {
            LocalDateTime localDate1 = localDate.plusDays(i);
            String format = localDate1.format(dateTimeFormatter);
            list.add(format);
        }
        map.put("dateTime", list);
        //设置分页、条件查询
        LambdaQueryWrapper<House> wrapper = new LambdaQueryWrapper<House>();
        // Each condition is added only when its value is non-empty, so with no filters every room
        // is paged.
        wrapper.eq(ObjectUtils.isNotEmpty(houseName), House::getRoomName, houseName).eq(ObjectUtils.isNotEmpty(houseType), House::getRoomType, houseType);
        //获取所有分页的房间数据
        IPage<House> houseIPage = houseService.page(new Page(page, size), wrapper);
        //如果房间数据为空，则不执行后面
        List<House> houseList = houseIPage.getRecords();
        // When the page has no rooms, the empty House page is returned with the date list and no
        // price query runs.
        if (ObjectUtils.isEmpty(houseList) && houseList.size() <= 0) {
            map.put("page", houseIPage);
            return CommonResult.ok(map);
        }
        //防止全表搜索，传入id
        //获取id值，传入
        String ids = "";
        // Joins this page's room ids with commas, so ids 3, 7 and 9 give "3,7,9" and the price
        // query covers only rooms on this page.
        for (int i = 0; i < houseList.size(); i++) {
            String id = houseList.get(i).getId() + "";
            if (i == 0) {
                ids += id;
            } else {
                ids += "," + id;
            }
        }
        System.out.println("ids = " + ids);
        // Fetches price rows for these rooms between the start and end dates; the loop below still
        // checks each row's own range day by day.
        List<HousePrice> housePrices = housePriceService.housePrice(localDate, endLocalDate, ids);

        ArrayList<HousePricePageVo> housePricePageVos = new ArrayList<>();
        for (House house : houseList) {
            HousePricePageVo housePricePageVo = new HousePricePageVo();
            housePricePageVo.setHouseName(house.getRoomName());
            housePricePageVo.setHouseType(house.getRoomType());
            //设置价格列表
            //先设置原价
            //然后去匹配日期
            List<HousePriceVo> housePriceVos = new ArrayList<>();
            //日期
            for (int i = 0; i < 21; i++) {
                // Each cell starts at the room's base price. Every price row for this room whose
                // range covers the day then overwrites it, so when ranges overlap the last
                // matching row in the list wins.
                HousePriceVo housePriceVo = new HousePriceVo();
                LocalDateTime localDate1 = localDate.plusDays(i);
                String format = localDate1.format(dateTimeFormatter);
                housePriceVo.setDate(format);
                //设置原价
                housePriceVo.setPrice(house.getRoomPrice());
                for (HousePrice housePrice : housePrices) {
                    // House ids are stored as strings, so the room id is turned into a string for
                    // the comparison.
                    if (housePrice.getHouseId().equals(house.getId() + "")) {
                        //房间id对的上的
                        //判断日期
                        String setDate = housePrice.getSetDate();
                        // setDate holds "start,end"; both parts go through DateUtil.parseDateOnly,
                        // and the grid day becomes a Date in the system zone so the two can be
                        // compared.
                        String[] split = setDate.split(",");
                        Date startDate = DateUtil.parseDateOnly(split[0]);
                        Date endDate = DateUtil.parseDateOnly(split[1]);
                        Date date1 = Date.from(localDate1.atZone(ZoneId.systemDefault()).toInstant());
                        //时间是否正确
                        assert startDate != null;
                        boolean effectiveDate = DateUtil.isEffectiveDate(date1, startDate, endDate);
                        if (effectiveDate) {
                            //设置价格
                            BigDecimal price = housePrice.getPrice();
                            housePriceVo.setPrice(price);
                        }
                    }
                }
                housePriceVos.add(housePriceVo);
            }
            housePricePageVo.setHousePriceVos(housePriceVos);
            housePricePageVos.add(housePricePageVo);
        }
        // copyProperties carries over the House page's paging fields, such as current page, size
        // and total; setRecords then puts in the built rows.
        IPage<HousePricePageVo> housePricePageVoIPage = new Page<>();
        BeanUtils.copyProperties(houseIPage, housePricePageVoIPage);
        housePricePageVoIPage.setRecords(housePricePageVos);
        map.put("page", housePricePageVoIPage);
        return CommonResult.ok(map);
    }

    /**
     * 改价记录导出
     *
     * @param response
     */
    @Override
    public void queryExport(HttpServletResponse response, String type, String houseName, String operatingTime, String priceTime, String operatingName) {
        // Uses the same filters as the record list but has no paging, so every matching record
        // goes into the one sheet.
        List<AlterPriceRecordVo> vos = housePriceService.queryExport(type, houseName, operatingTime, priceTime, operatingName);
        Workbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet("改价记录表");
        //创建表头行
        Row headerRow = sheet.createRow(0);
        headerRow.createCell(0).setCellValue("类型");
        headerRow.createCell(1).setCellValue("房型名称");
        headerRow.createCell(2).setCellValue("价格设置日期");
        headerRow.createCell(3).setCellValue("修改后价格");
        headerRow.createCell(4).setCellValue("原价");
        headerRow.createCell(5).setCellValue("操作人");
        headerRow.createCell(6).setCellValue("操作时间");
        //填充数据
        if (ObjectUtils.isNotEmpty(vos) && vos.size() > 0) {
            for (int i = 0; i < vos.size(); i++) {
                AlterPriceRecordVo vo = vos.get(i);
                // Header is row 0, so record i is written to row i + 1.
                Row dataRow = sheet.createRow(i + 1);
                dataRow.createCell(0).setCellValue(vo.getHouseType());
                dataRow.createCell(1).setCellValue(vo.getHouseName());
                dataRow.createCell(2).setCellValue(vo.getSetDate());
                // Both prices are written as text through toString, not as numeric cells.
                dataRow.createCell(3).setCellValue(vo.getAlterPrice().toString());
                dataRow.createCell(4).setCellValue(vo.getOriginalPrice().toString());
                dataRow.createCell(5).setCellValue(vo.getName());
                dataRow.createCell(6).setCellValue(vo.getDate());
            }
        }
        // ExcelUtils.excelDownload sends the workbook to the response under this file name.
        ExcelUtils.excelDownload(workbook, "改价记录表.xlsx", response);

    }
}
