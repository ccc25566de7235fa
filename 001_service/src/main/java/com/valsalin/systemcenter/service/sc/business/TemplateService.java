/*
 * Stores and looks up import templates (SysTemplate rows) and builds custom import layouts from an
 * uploaded Excel file. parseNewTemplateConfig reads the stored template's columns, grouped by
 * sheet name, and the header cells of the uploaded workbook, and returns both so the caller can
 * give each original column an alias. mergeTemplateConfig takes that aliased mapping back as JSON.
 * It renames and filters the master and slave table columns of the stored config and stamps the
 * chosen sheet, title row and start row on every table. getUploadTemplateFile writes an empty xlsx
 * whose header is a dynamic form table's import columns. ColumnConfig is the flat per-column
 * record that these steps pass between each other.
 */
package com.valsalin.systemcenter.service.sc.business;

import cn.afterturn.easypoi.util.PoiCellUtil;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.lang.Assert;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.google.common.base.Objects;
import com.google.common.collect.Maps;
import com.valsalin.dynamicform.model.dto.FormColumn;
import com.valsalin.dynamicform.model.dto.FormTable;
import com.valsalin.dynamicform.model.response.SaveDynamicFormDataResponse;
import com.valsalin.dynamicform.service.DynamicFormManager;
import com.valsalin.framework.api.model.ApiResponse;
import com.valsalin.framework.business.service.BaseDaoInitialService;
import com.valsalin.framework.business.service.BizOperatorService;
import com.valsalin.framework.excel.model.ImportTableConfig;
import com.valsalin.framework.file.StorageFileHelper;
import com.valsalin.framework.sequence.IdSequenceGenerator;
import com.valsalin.framework.util.BeanConvertUtil;
import com.valsalin.systemcenter.service.sc.enums.DeleteEnums;
import com.valsalin.systemcenter.web.sc.dao.repository.SysTemplateDbRepository;
import com.valsalin.systemcenter.web.sc.entity.SysTemplate;
import com.valsalin.systemcenter.web.sc.model.dto.CustomTemplateDTO;
import com.valsalin.systemcenter.web.sc.model.dto.TemplateDTO;
import com.valsalin.systemcenter.web.sc.model.dto.TemplateSaveDto;
import com.valsalin.systemcenter.web.sc.model.dto.TemplateVO;
import com.valsalin.systemcenter.web.sc.model.dto.template.ExImTemplateDTO;
import com.valsalin.systemcenter.web.sc.permssion.service.custom.ScTemplateService;
import com.valsalin.systemcenter.web.sc.spi.annotation.TemplateImplementor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ResourceUtils;

/**
 * <p>
 * 模板表 服务实现类
 * </p>
 */
@Slf4j
@RequiredArgsConstructor
@Service
@TemplateImplementor(name = "templateService")
public class TemplateService implements ScTemplateService {

	@NonNull private BaseDaoInitialService baseDaoInitialService;
	@NonNull private IdSequenceGenerator idSequenceGenerator;
	@NonNull private BizOperatorService bizOperatorService;
	@NonNull private SysTemplateDbRepository sysTemplateDbRepository;
	@NonNull private StorageFileHelper storageFileHelper;
	@Autowired
	private DynamicFormManager dynamicFormManager;

	/**
	 * SHEET_COUNT and SHEET_NAMES are the keys of the JSON object that getSheetInfo returns.
	 */
	public static final String SHEET_COUNT = "sheetCount";
	public static final String SHEET_NAMES = "sheetNames";
	public static final String STATE_ZERO = "0";
	/**
	 * MASTER_TABLE and SLAVE_TABLE are the top-level keys of a template's templateConfig JSON; the
	 * master holds one table object and the slave holds an array of them.
	 */
	public static final String SLAVE_TABLE = "slaveTable";
	public static final String MASTER_TABLE = "masterTable";

	/**
	 * Thrown by getExcelTitleByConfig when the title row has no non-blank header cell.
	 */
	public static final String ERROR_THIRD_TEMPLATE_GET_TITLE = "获取模板模板标题出错";

	public SysTemplate getById(Long id) {
		return sysTemplateDbRepository.getById(id);
	}

	public SysTemplate getByCode(String code) {
		return sysTemplateDbRepository.selectByTemplateCode(code);
	}

	public ApiResponse<SaveDynamicFormDataResponse> save(TemplateSaveDto templateSaveDto) {
		//新增入参转化
		SysTemplate sysTemplate = new SysTemplate();
		// Copies every property whose name matches from the DTO; the id is overwritten on the next
		// step, so the new row always gets a freshly generated id.
		BeanUtil.copyProperties(templateSaveDto, sysTemplate);
		//生成id
		sysTemplate.setId(idSequenceGenerator.generateId(SysTemplate.class));
		//设置基本字段
		baseDaoInitialService.initialInsertBaseDaoSystemValue(sysTemplate);
		// A failed insert comes back as a failed ApiResponse rather than an exception; on success
		// the response carries the new id so the caller can refer to the row.
		boolean result = sysTemplateDbRepository.save(sysTemplate);
		SaveDynamicFormDataResponse response = new SaveDynamicFormDataResponse();
		response.setSuccess(result);
		response.setDataId(sysTemplate.getId());
		return result ? ApiResponse.success(response) : ApiResponse.failed("新增失败");
	}

	/**
	 * 修改模板
	 */
	public ApiResponse update(TemplateSaveDto templateSaveDto) {
		// Only the fields set below are overwritten; all other stored values are kept. A null in
		// the DTO for any of these fields clears the stored value, because the setters are called
		// unconditionally.
		SysTemplate oldTemplate = sysTemplateDbRepository.getById(templateSaveDto.getId());
		if (null == oldTemplate) {
			return ApiResponse.failed("所选模板不存在");
		}
		oldTemplate.setTemplateType(templateSaveDto.getTemplateType());
		oldTemplate.setName(templateSaveDto.getName());
		oldTemplate.setRemark(templateSaveDto.getRemark());
		oldTemplate.setStatus(templateSaveDto.getStatus());
		oldTemplate.setExcelUrl(templateSaveDto.getExcelUrl());
		oldTemplate.setTemplateConfig(templateSaveDto.getTemplateConfig());
        oldTemplate.setComplexTemplateConfig(templateSaveDto.getComplexTemplateConfig());
		oldTemplate.setTitleRow(templateSaveDto.getTitleRow());
		oldTemplate.setSheetNo(templateSaveDto.getSheetNo());
		oldTemplate.setOriginalTemplateId(templateSaveDto.getOriginalTemplateId());
		oldTemplate.setTemplateCode(templateSaveDto.getTemplateCode());
		oldTemplate.setStartRow(templateSaveDto.getStartRow());
		// Audit and base fields are refreshed before updateById so they are written together with
		// the changes.
		baseDaoInitialService.initialUpdateBaseDaoSystemValue(oldTemplate);
		boolean result = sysTemplateDbRepository.updateById(oldTemplate);
		return result ? ApiResponse.success() : ApiResponse.failed("修改失败");
	}

	public List<TemplateVO> selectTemplate(TemplateDTO templateDTO) {
		LambdaQueryWrapper<SysTemplate> templateWrapper = new LambdaQueryWrapper<>();
		// Soft-deleted rows are always excluded. The list and name filters below apply only when
		// their input is non-empty, while the status condition is always added.
		templateWrapper.eq(SysTemplate::getIsDelete, DeleteEnums.UNDELETED.getCode());
		// idList filters on originalTemplateId, that is templates derived from the given
		// originals, while ids filters on the template's own id.
		templateWrapper.in(CollectionUtils.isNotEmpty(templateDTO.getIdList()), SysTemplate::getOriginalTemplateId, templateDTO.getIdList());
		templateWrapper.eq(SysTemplate::getStatus, templateDTO.getStatus());
		templateWrapper.like(StringUtils.isNotBlank(templateDTO.getName()), SysTemplate::getName, templateDTO.getName());
		templateWrapper.in(CollectionUtils.isNotEmpty(templateDTO.getIds()), SysTemplate::getId, templateDTO.getIds());
		List<SysTemplate> templateLis = sysTemplateDbRepository.lambdaQuery().getBaseMapper().selectList(templateWrapper);
		return BeanConvertUtil.convertList(templateLis, TemplateVO.class);
	}

	/**
	 * The stored template is loaded before the try block, so a missing or disabled template raises
	 * IllegalArgumentException straight to the caller.
	 */
	public JSONObject parseNewTemplateConfig(CustomTemplateDTO customTemplateDTO) {
		// 原模板配置返回
		JSONObject resultObj = new JSONObject();
		// 获取原模板配置
		Map<String, List<ColumnConfig>> originalTemplateConfig = this.getOriginalTemplateConfig(customTemplateDTO.getOriginalTemplateId());
		try {
			//解析sheet对应的配置
			if (Objects.equal(customTemplateDTO.getTitleRow(), 0)) {
				throw new RuntimeException("模板标题起始行必须大于0");
			}
			// 标题行转为从0开始
			customTemplateDTO.setTitleRow(customTemplateDTO.getTitleRow() - 1);
			InputStream inputStream = storageFileHelper.getDefaultStorageFileOperate().downloadFile(customTemplateDTO.getExcelOssUrl());
			Map<String, List<ColumnConfig>> newTemplateConfig = this.getNewTemplateConfig(inputStream, customTemplateDTO.getTitleRow(),customTemplateDTO.getSheetNo() - 1);
			resultObj.put("originalTemplateConfig", originalTemplateConfig);
			resultObj.put("customTemplateConfig", newTemplateConfig);
		}catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			log.error("TemplateService.parseNewTemplateConfig.ERROR", e);
			throw new RuntimeException(e.getMessage(), e);
		}
		return resultObj;
	}

	public String mergeTemplateConfig(Long originalTemplateId, String newConfig, int titleRow,int sheetNo,int startRow) {
		// 原模板配置
		SysTemplate sysTemplate = sysTemplateDbRepository.getById(originalTemplateId);
		// A status of "0" counts as not enabled, the same check getOriginalTemplateConfig makes.
		if (null == sysTemplate || "0".equals(sysTemplate.getStatus())) {
			throw new IllegalArgumentException("找不到启用中的模板");
		}
		return mergeTemplateConfig(sysTemplate.getTemplateConfig(), newConfig,titleRow,sheetNo,startRow);
	}

	/**
	 * newConfig must contain an "originalTemplateConfig" object whose values are arrays of
	 * ColumnConfig, each carrying tableName, property and, if the user mapped it, aliasName. That
	 * is the shape parseNewTemplateConfig returns, after the caller has filled in aliases.
	 */
	public String mergeTemplateConfig(String originalConfig, String newConfig,int titleRow,int sheetNo,int startRow) {
		if (log.isDebugEnabled()) {
			log.debug("TemplateService.mergeTemplateConfig.originalConfig={},newConfig={}", originalConfig, newConfig);
		}

		// 原模板转对象
		JSONObject originalObj = JSON.parseObject(originalConfig);

		// 原模板主表对象
		String masterTable = originalObj.getString("masterTable");
		ImportTableConfig masterTableConfig = JSON.parseObject(masterTable, ImportTableConfig.class);
		// 原模板子表对象
		String slaveTable = originalObj.getString("slaveTable");
		List<ImportTableConfig> slaveTableConfig = StringUtils.isNotEmpty(slaveTable) ? JSON.parseArray(slaveTable, ImportTableConfig.class) : new ArrayList<>();

		// 新模板配置
		JSONObject newColumnConfig = JSON.parseObject(newConfig);
		JSONObject newSheetConfig =  newColumnConfig.getJSONObject("originalTemplateConfig");


		// 转换key 字段名字对照
		List<ColumnConfig> newColumnConfigList = new ArrayList<>();
		// The per-sheet grouping is flattened into one list, so later matching relies only on
		// tableName plus property.
		for (String  keyStr : newSheetConfig.keySet()) {
			newColumnConfigList.addAll(JSON.parseArray(newSheetConfig.getString(keyStr), ColumnConfig.class));
		}


		// 主表外键名字
		StringBuilder masterName = new StringBuilder();
		List<String> masterToRemoveColumnList = new ArrayList<>();
		masterTableConfig.setSheetNo(sheetNo);
		masterTableConfig.setTitleRow(titleRow);
		masterTableConfig.setStartRow(startRow);
		// For each master column, the first new entry with the same table, the same property and a
		// non-blank alias supplies the column's new header name. Columns without such an entry
		// keep their stored name.
		masterTableConfig.getColumns().stream().forEach(masterColumn -> {
			Optional<ColumnConfig> newFilteredColumnConfig = newColumnConfigList.stream()
					.filter(newColumn -> newColumn.getTableName().equals(masterTableConfig.getTableName()))
					.filter(newColumn -> newColumn.getProperty().equals(masterColumn.getProperty()))
					.filter(newColumn -> StringUtils.isNotBlank(newColumn.getAliasName())).findFirst();
			if (newFilteredColumnConfig.isPresent()) {
				String originalName = masterColumn.getName();
				String tableName = masterTableConfig.getTableName();
				masterColumn.setName(newFilteredColumnConfig.get().aliasName);
				if (log.isDebugEnabled()) {
					log.debug("masterTable merge title tableName={},originalName={},newName={}", tableName, originalName, masterColumn.getName());
				}
			}
			if (masterColumn.isForeign()) {
				masterName.append(masterColumn.getName());
			}
		});

		// The keep-list holds every aliased property from all tables, not only the master's.
		masterToRemoveColumnList.addAll(newColumnConfigList.stream().filter(newColumn -> StringUtils.isNotBlank(newColumn.getAliasName())).map(x -> x.getProperty()).collect(Collectors.toList()));
		// Master columns whose property has no alias anywhere are dropped. masterName was built
		// before this step, so a dropped foreign column still contributes its name.
		masterTableConfig.getColumns().removeIf(x -> !masterToRemoveColumnList.contains(x.getProperty()));

		slaveTableConfig.stream().forEach(slaveConfig -> {
			slaveConfig.setSheetNo(sheetNo);
			slaveConfig.setTitleRow(titleRow);
			slaveConfig.setStartRow(startRow);
			// Slave columns are only renamed, never filtered. The foreign rename runs after the
			// alias rename, so a foreign slave column always ends up with masterName.
			slaveConfig.getColumns().stream().forEach(slaveColumn -> {
				Optional<ColumnConfig> newFilteredColumnConfig = newColumnConfigList.stream()
						.filter(newColumn -> newColumn.getTableName().equals(slaveConfig.getTableName()))
						.filter(newColumn -> newColumn.getProperty().equals(slaveColumn.getProperty()))
						.filter(newColumn -> StringUtils.isNotBlank(newColumn.getAliasName()))
						.findFirst();
				if (newFilteredColumnConfig.isPresent()) {
					String originalName = slaveColumn.getName();
					slaveColumn.setName(newFilteredColumnConfig.get().aliasName);
					log.info("slaveTable merge title tableName={},originalName={},newName={}", slaveConfig.getTableName(), originalName, slaveColumn.getName());
				}
				if (slaveColumn.isForeign()) {
					slaveColumn.setName(masterName.toString());
				}
			});
		});

		// 组合模板配置
		JSONObject resultObj = new JSONObject();
		resultObj.put(MASTER_TABLE, masterTableConfig);
		// The slaveTable key is omitted entirely when the stored config had no slaves.
		if (CollUtil.isNotEmpty(slaveTableConfig)) {
			resultObj.put(SLAVE_TABLE, slaveTableConfig);
		}

		// Round-trips through JSON so the serialized columnNames and notNullColumnNames keys can
		// be stripped from the master object and from each slave object.
		JSONObject removeUnUsedKeyObj = JSON.parseObject(resultObj.toJSONString());
		removeUnUsedKeyObj.getJSONObject(MASTER_TABLE).fluentRemove("columnNames");
		removeUnUsedKeyObj.getJSONObject(MASTER_TABLE).remove("notNullColumnNames");
		JSONArray removeUnUsedKeyArray = removeUnUsedKeyObj.getJSONArray(SLAVE_TABLE);
		if (CollUtil.isNotEmpty(removeUnUsedKeyArray)) {
			for (int i = 0; i < removeUnUsedKeyArray.size(); i++) {
				removeUnUsedKeyArray.getJSONObject(i).remove("columnNames");
				removeUnUsedKeyArray.getJSONObject(i).remove("notNullColumnNames");
			}
		}
		if (log.isDebugEnabled()) {
			log.debug("TemplateService.mergeTemplateConfig.resultObj={}", removeUnUsedKeyObj.toJSONString());
		}

		return removeUnUsedKeyObj.toJSONString();
	}

	/**
	 * An IOException while opening the workbook is logged and an empty map is returned.
	 * IllegalArgumentExceptions from title parsing are not caught here and propagate.
	 */
	private Map<String, List<ColumnConfig>> getNewTemplateConfig(InputStream inputStream, Integer titleRow,int sheetNo) {
		try (Workbook workbook = WorkbookFactory.create(inputStream)) {
			return getExcelTitleByConfig(titleRow, workbook,sheetNo);
		} catch (IOException e) {
			log.error("CustomTemplateService.getNewTemplateConfig.ERROR", e);
		}
		return new HashMap<>();
	}

	/**
	 * @param templateId
	 * @return key = sheet名称  value = 列配置
	 */
	private Map<String, List<ColumnConfig>> getOriginalTemplateConfig(Long templateId) {
		// 原模板配置
		SysTemplate sysTemplate = sysTemplateDbRepository.getById(templateId);
		if (null == sysTemplate || "0".equals(sysTemplate.getStatus())) {
			throw new IllegalArgumentException("找不到启用中的模板");
		}
		// The result is keyed by sheet name, for example {"sheet1": [...]}. It is first built with
		// sheet-index strings as keys and renamed to names at the end.
		JSONObject jsonObject = JSON.parseObject(sysTemplate.getTemplateConfig());

		Map<String, String> sheetNoNameMap = new HashMap<>();
		// 原模板主表对象
		String masterTable = jsonObject.getString(MASTER_TABLE);
		if (StringUtils.isBlank(masterTable)){
			throw new IllegalArgumentException("模板配置有误：主表配置不存在");
		}
		ImportTableConfig masterTableConfig = JSON.parseObject(masterTable, ImportTableConfig.class);
		// When the master table has no sheet name, the fallback is "sheet" plus the 1-based index.
		// For example, sheetNo 0 gives "sheet1".
		sheetNoNameMap.put(String.valueOf(masterTableConfig.getSheetNo()), StringUtils.isNotBlank(masterTableConfig.getSheetName()) ? masterTableConfig.getSheetName() : "sheet" +((masterTableConfig.getSheetNo()+1))) ;
		// 原模板子表对象
		String slaveTable = jsonObject.getString(SLAVE_TABLE);
		List<ImportTableConfig> slaveTableConfig = StringUtils.isNotEmpty(slaveTable) ? JSON.parseArray(slaveTable, ImportTableConfig.class) : null;

		// 转换key 字段名字对照
		Map<String, List<ColumnConfig>> configMap = new HashMap<>();
		// Master columns keep their foreign-key entries; only the slave lists below are stripped
		// of foreign columns.
		configMap.put(String.valueOf(masterTableConfig.getSheetNo()), convertColumnConfig(masterTableConfig.getTableName(), true, masterTableConfig.getColumns()));

		if (CollUtil.isNotEmpty(slaveTableConfig)) {
			slaveTableConfig.stream().forEach(x -> {
				x.setColumns(x.getColumns().stream().filter(item -> !item.isForeign()).collect(Collectors.toList()));
				// A slave on the same sheet as the master, or as an earlier slave, is appended to
				// that sheet's list, so one sheet can mix several tables.
				List<ColumnConfig> columnConfigs = configMap.get(String.valueOf(x.getSheetNo()));
				if (CollUtil.isNotEmpty(columnConfigs)) {
					configMap.get(String.valueOf(x.getSheetNo())).addAll(convertColumnConfig(x.getTableName(), false, x.getColumns()));
				}else{
					configMap.put(String.valueOf(x.getSheetNo()), convertColumnConfig(x.getTableName(), false, x.getColumns()));
				}
				sheetNoNameMap.put(String.valueOf(x.getSheetNo()), x.getSheetName()) ;
				// The second put overwrites the first and applies the same "sheet" plus index
				// fallback as the master.
				sheetNoNameMap.put(String.valueOf(x.getSheetNo()), StringUtils.isNotBlank(x.getSheetName()) ? x.getSheetName() : "sheet" +((x.getSheetNo()+1))) ;
			});
		}
		// Re-keys each entry from sheet index to sheet name. For example, {"0": cols} becomes
		// {"sheet1": cols}. Entries whose name is null are left under their index.
		sheetNoNameMap.entrySet().stream().filter(entry -> java.util.Objects.nonNull(entry.getValue())).forEach(entry -> {
			configMap.put(entry.getValue() ,configMap.get(entry.getKey()));
			configMap.remove(entry.getKey());
		});
		return configMap;
	}

	/**
	 * 转换对象
	 */
	private List<ColumnConfig> convertColumnConfig(String tableName, boolean isMaster, List<ImportTableConfig.ImportColumnConfig> configs) {
		// Spring BeanUtils copies the matching properties (property, name, foreign flags). Table
		// name and master flag are then set so mergeTemplateConfig can match columns by table.
		List<ColumnConfig> newConfigList = new ArrayList<>();
		configs.stream().forEach(oldConfig -> {
			ColumnConfig newConfig = new ColumnConfig();
			BeanUtils.copyProperties(oldConfig, newConfig);
			newConfig.setMaster(isMaster);
			newConfig.setTableName(tableName);
			newConfigList.add(newConfig);
		});
		return newConfigList;
	}


	/**
	 * 读取excell获取sheet名称
	 */
	private static JSONObject getSheetInfo(Workbook workbook) {
		// Counts sheets by asking for the name of each successive index until the call throws. The
		// exception ends the loop and returns the count and the names collected so far.
		JSONObject sheetInfoObject = new JSONObject();
		List<String> sheetNameList = new ArrayList<>();
		int sheetCount = 0;
		int i = 0;
		while (true) {
			//一直循环到没有为止
			try {
				String sheetName = workbook.getSheetName(i);
				sheetCount++;
				sheetNameList.add(sheetName);
				i++;
			} catch (Exception e) {
				sheetInfoObject.put(SHEET_COUNT, sheetCount);
				sheetInfoObject.put(SHEET_NAMES, sheetNameList);
				return sheetInfoObject;
			}
		}


	}

	/**
	 * 读取excell获取标题
	 */
	private static Map<String,List<ColumnConfig>> getExcelTitleByConfig(int titleRow, Workbook workbook,int sheetIndex) {
		Map<String, List<ColumnConfig>> titleMap = Maps.newHashMap();
		Sheet sheet = null;
		try {
			// An out-of-range sheet index is reported in the message with its 1-based number, for
			// example index 1 as sheet 2.
			sheet = workbook.getSheetAt(sheetIndex);
		} catch (Exception e) {
			throw new IllegalArgumentException(String.format("导入模板与选择的模板类型不匹配, 第【%s】sheet页不存在", sheetIndex + 1));
		}
		String sheetName = workbook.getSheetName(sheetIndex);
		List<ColumnConfig> titleList = new ArrayList<>();
		// titleRow here is already 0-based; a row that does not exist in the file is reported as a
		// mismatch.
		Row row = sheet.getRow(titleRow);
		if (null == row) {
			throw new IllegalArgumentException(String.format("导入模板与选择的模板类型不匹配, 第【%s】sheet的标题行不存在", sheetIndex + 1));
		}
		// The cell iterator yields only cells present in the row. Line breaks are removed from
		// each value and blank headers are skipped, so the list holds only non-blank titles in
		// column order.
		Iterator<Cell> cellIterator = row.cellIterator();
		while (cellIterator.hasNext()) {
			Cell cell = cellIterator.next();
			String value = getKeyValue(cell);
			value = value.replace("\n","");
			if (StringUtils.isBlank(value)) {
				continue;
			}
			// Only the header name is set; property and aliasName stay null until the caller maps
			// them.
			ColumnConfig columnConfig = new ColumnConfig();
			columnConfig.setName(value);
			titleList.add(columnConfig);
		}
		// The map is filled before the empty check, but an empty title list still ends in an
		// exception, so callers never receive an empty list.
		titleMap.put(sheetName, titleList);
		if (CollUtil.isEmpty(titleList)) {
			throw new IllegalArgumentException(ERROR_THIRD_TEMPLATE_GET_TITLE);
		}
		return titleMap;
	}

	public InputStream getUploadTemplateFile(String tableName) throws FileNotFoundException {
		FormTable formTable = dynamicFormManager.selectFormTableFromRedis(tableName);
		Assert.isTrue(formTable != null, "未找到配置信息，请联系管理员",new Object[0]);
		// Only columns flagged for import and not flagged as foreign become header columns; an
		// empty selection is rejected with an assertion message.
		List<FormColumn> exportColumnList = formTable.getFormColumnList().stream().filter(column -> column.getIsImportColumn() && !column.getIsForeignColumn()).collect(Collectors.toList());
		Assert.isTrue(CollUtil.isNotEmpty(exportColumnList),"未配置导入列,请联系管理员",new Object[0]);
		List<List<String>> headList = new ArrayList();
		// Files are written under a tmp directory resolved from this path; the directory is
		// created if it is missing.
		String fileNameDir = ResourceUtils.getURL("/home/admin/tmp").getPath() + "/";
		File dirFile = new File(fileNameDir);
		FileUtil.createTempFile(dirFile);
		File savePathInfo = new File(fileNameDir);
		if (!savePathInfo.isDirectory()) {
			savePathInfo.mkdirs();
		}
		// The millisecond timestamp keeps repeated downloads for the same table from writing to
		// the same file.
		String fileName = fileNameDir + File.separator + tableName + System.currentTimeMillis() + ".xlsx";
		// EasyExcel takes the head as a list of lists, with one inner list per column. A single
		// entry each gives a one-row header of column descriptions.
		exportColumnList.stream().forEach(column -> {
			List<String> head = new ArrayList<>();
			head.add(column.getColumnDesc());
			headList.add(head);
		});
		// Writes only the header row, because the data list is empty, into a sheet named after the
		// table description.
		EasyExcel.write(fileName).sheet(formTable.getTableDesc() + "导入").head(headList).doWrite(new ArrayList<>());
		// The returned stream reads the generated file, which stays in the tmp directory after
		// this method returns.
		return FileUtil.getInputStream(fileName);
	}

	public void testUploadBigFile() {
		// Uploads a fixed local file into a date-based folder such as "/export/yyyy/MM/dd" through
		// the default storage operator and prints the stored name.
		String uploadSavePath = "/export/"+ DateUtil.format(new Date(),"yyyy/MM/dd");
		String fullFileName = "D:\\home\\admin\\tmp\\20221025\\export\\2b2c02983083481fa74d48faf27b6ea5\\销售应收费用明细报表(宽表)20221025163049386.xlsx";
		String afterUploadFileName = storageFileHelper.getDefaultStorageFileOperate().uploadFile(uploadSavePath,"abcde",".xlsx",fullFileName,"tester");
		System.out.println(afterUploadFileName);
	}
	/**
	 * 获取KeyValue
	 */
	private static String getKeyValue(Cell cell) {
		// easypoi's getCellValue reads the cell's value; the result is its trimmed string form, or
		// null when there is no value.
		Object obj = PoiCellUtil.getCellValue(cell);
		return obj == null ? null : obj.toString().trim();
	}

	/**
	 * 根据模版id查询模版信息
	 *
	 * @param id 模版id
	 * @return 模版信息
	 */
	@Override
	public ExImTemplateDTO findById(Long id) {
		// Unlike getById, a missing row throws RuntimeException instead of returning null.
		SysTemplate sysTemplate = sysTemplateDbRepository.getById(id);
		if (sysTemplate == null) {
			log.error("TemplateService.findById.error.id={}", id);
			throw new RuntimeException("模板不存在");
		}
		ExImTemplateDTO dto = new ExImTemplateDTO();
		BeanUtil.copyProperties(sysTemplate, dto);
		return dto;
	}

	/**
	 * Lombok generates the accessors. The boolean fields are read through isMaster() and
	 * isForeign() and set through setMaster() and setForeign(), while mergeTemplateConfig reads
	 * aliasName directly.
	 */
	@lombok.Data
	@NoArgsConstructor
	@AllArgsConstructor
	public static class ColumnConfig implements Serializable {
		private String tableName;
		private boolean isMaster;
		private String property;
		private String name;
		private boolean isForeign = false;
		/**
		 * A boxed Boolean that defaults to false, so a copied or deserialized value can still be
		 * null.
		 */
		private Boolean isNotNull = false;
		private String aliasName;

		/**
		 * Builds a column with only its header name and property; every other field keeps its
		 * default.
		 */
		public ColumnConfig(String name, String property) {
			this.name = name;
			this.property = property;
		}
	}

}
