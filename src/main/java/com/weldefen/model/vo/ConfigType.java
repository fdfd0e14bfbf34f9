/*
 * Configuration entry holding code, name, type, value, remark and state strings.
 */
package com.weldefen.model.vo;

public class ConfigType {
    public String configCode;
    public String configName;
    public String configType;
    public String configValue;
    public String remark;
    public String state;
}
