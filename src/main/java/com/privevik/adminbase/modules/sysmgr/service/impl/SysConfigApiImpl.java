/*
 * Gives other modules one entry point for dictionary and configuration lookups. Dictionary calls
 * go to ISysDictItemService and configuration calls go to ISysConfigService, with the arguments
 * and results passed through unchanged. checkDictItemExists is the only method with logic of its
 * own: it turns a false existence result into a CodeException.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.modules.sysmgr.dto.ConfigItemDTO;
import com.privevik.adminbase.modules.sysmgr.dto.DictItemDTO;
import com.privevik.adminbase.modules.sysmgr.service.ISysConfigApi;
import com.privevik.adminbase.modules.sysmgr.service.ISysConfigService;
import com.privevik.adminbase.modules.sysmgr.service.ISysDictItemService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
* 提供字典相关的API，至于字典的管理可以参考字典接口相关的服务
*/
@Service
public class SysConfigApiImpl implements ISysConfigApi{
    private final static Logger log = LoggerFactory.getLogger(SysConfigApiImpl.class);
	
	@Resource(name = "adminBaseI18nUtils")
	private I18nUtils i18nUtils;
	
	@Autowired
	private ISysDictItemService iSysDictItemService;
	
	@Autowired
	private ISysConfigService iSysConfigService;
	
    @Override
	public List<DictItemDTO> listDictItems(String dictCode) {
    	return iSysDictItemService.queryDictItemList(dictCode);
	}

    @Override
	public Map<String, DictItemDTO> mapDictItems(String dictCode) {
    	return iSysDictItemService.queryDictItemMap(dictCode);
	}

    @Override
	public String getDictItemValue(String dictCode, String itemCode) {
    	return iSysDictItemService.queryDictItemValue(dictCode, itemCode);
	}
    
    @Override
	public boolean checkIfDictItemExists(String dictCode, String itemCode) {
    	return iSysDictItemService.existsDictItem(dictCode, itemCode);
	}
    
    /**
     * Throws PARAM_VALID_FAILED when the item is missing, and returns normally otherwise; the dict
     * and item codes are appended to the message.
     */
    @Override
	public void checkDictItemExists(String dictCode, String itemCode) {
    	if(!checkIfDictItemExists(dictCode, itemCode)) {
			// This detail text is appended without localization.
			String msg = String.format("Parameter is not in the value range, dict_code: %s, item_code: %s", dictCode, itemCode);
			throwException(ErrorsConstant.CommonErrors.PARAM_VALID_FAILED.getCode(), ErrorsConstant.CommonErrors.PARAM_VALID_FAILED.getMsg(), msg);
		}
	}

	@Override
	public List<ConfigItemDTO> listConfigs(String groupCode) {
		return iSysConfigService.queryConfigList(groupCode);
	}

	@Override
	public Map<String, ConfigItemDTO> mapConfigs(String groupCode) {
		return iSysConfigService.queryConfigMap(groupCode);
	}

	@Override
	public String getConfigValue(String groupCode, String configCode) {
		return iSysConfigService.queryConfigValue(groupCode, configCode);
	}
	
	private void throwException(int code, String message, String desc) {
		// Only the message key is localized; desc is joined after a single space.
		throw new CodeException(code, i18nUtils.getMessage(message) + " " + desc);
	}
}
