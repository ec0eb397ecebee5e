/*
 * Writes a POI workbook to the HTTP response as a downloadable .xlsx attachment and then closes
 * it; IO failures surface as IllegalStateException.
 */
package com.template.common.utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * Excel 导出
 */
public class ExcelUtils {

    /**
     * 将工作簿作为附件写入响应
     */
    public static void excelDownload(Workbook workbook, String fileName, HttpServletResponse response) {
        try {
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding("UTF-8");
            // The name is URL-encoded so that non-ASCII names survive the header; URLEncoder turns
            // spaces into '+'.
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, StandardCharsets.UTF_8));
            workbook.write(response.getOutputStream());
            workbook.close();
        } catch (IOException e) {
            throw new IllegalStateException("导出失败", e);
        }
    }
}
