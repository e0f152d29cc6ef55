/*
 * Supplies the numeric code and message key that error responses carry, in one enum for common
 * errors and one for system management errors. Each constant fixes its pair in the constructor and
 * exposes it through getCode and getMsg. Codes are unique across both enums, so a code alone
 * identifies one constant, and a new constant needs a number not already taken in either enum.
 */
package com.privevik.adminbase.common.constants;

/**
 * Error codes by range. 1000s are common errors. In the 3000s: tenant 3001-3006, user 3051-3072,
 * tenant member 3101-3103, role 3151-3155, resource 3201-3205, open API 3251-3253, external app
 * 3301-3304, timestamp and signature 3351-3356. Every msg repeats its constant name. Both enums are set through
 * private constructors, and the constants are fixed.
 */
public class ErrorsConstant {

    /**
     * 公共错误码及信息
     *
     */
    public enum CommonErrors {
        /**
         * 用户未登录
         */
        USER_NOT_LOGIN(1000, "USER_NOT_LOGIN"),

        /**
         * 参数校验失败
         */
        PARAM_VALID_FAILED(1001, "PARAM_VALID_FAILED"),

        /**
         * 无越权访问
         */
        NO_ULTRA_VIRES_OPERATION(1002, "NO_ULTRA_VIRES_OPERATION"),

        /**
         * 该记录已存在
         */
        RECORD_EXISTS(1101, "RECORD_EXISTS"),

        /**
         * 该记录不存在
         */
        RECORD_NOT_EXISTS(1102, "RECORD_NOT_EXISTS"),

        /**
         * 记录不存在
         */
        THE_RECORD_NOT_EXISTS(1103, "THE_RECORD_NOT_EXISTS"),

        /**
         * 记录存在关联数据
         */
        EXISTS_RELADATA(1104, "EXISTS_RELADATA"),

        /**
         * 添加数据失败
         */
        ADD_RECORD_FAILED(1105, "ADD_RECORD_FAILED"),

        /**
         * 删除数据失败
         */
        DELETE_RECORD_FAILED(1106, "DELETE_RECORD_FAILED"),

        /**
         * 更新数据失败
         */
        UPDATE_RECORD_FAILED(1107, "UPDATE_RECORD_FAILED");


        /**
         * Stored as int but returned boxed by getCode below, unlike SysMgrErrors, whose getCode
         * returns int.
         */
        private int code;
        private String msg;

        private CommonErrors(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * Returns Integer; the value is never null because the backing field is a primitive, so
         * unboxing it cannot throw.
         */
        public Integer getCode() {
            return code;
        }

        /**
         * Returns the key text only; the descriptive wording in each constant's Javadoc is not
         * available at runtime.
         */
        public String getMsg() {
            return msg;
        }
    }

    /**
     * 管理端错误码及信息
     *
     */
    public enum SysMgrErrors {
        /**
         * 租户名为空
         */
        TENANT_NAME_EMPTY(3001, "TENANT_NAME_EMPTY"),
        /**
         * 租户名已存在
         */
        TENANT_NAME_EXISTS(3002, "TENANT_NAME_EXISTS"),
        /**
         * 租户CODE为空
         */
        TENANT_CODE_EMPTY(3003, "TENANT_CODE_EMPTY"),
        /**
         * 租户CODE已存在
         */
        TENANT_CODE_EXISTS(3004, "TENANT_CODE_EXISTS"),
        /**
         * 租户名不存在
         */
        TENANT_NAME_NOT_EXISTS(3005, "TENANT_NAME_NOT_EXISTS"),
        /**
         * 租户不存在
         */
        TENANT_NOT_EXISTS(3006, "TENANT_NOT_EXISTS"),

        /**
         * 用户名为空
         */
        USER_NAME_EMPTY(3051, "USER_NAME_EMPTY"),
        /**
         * 用户名已存在
         */
        USER_NAME_EXISTS(3052, "USER_NAME_EXISTS"),
        /**
         * 用户不在租户内
         */
        USER_NOT_IN_TENANT(3069, "USER_NOT_IN_TENANT"),
        /**
         * 用户名不存在
         */
        USER_NAME_NOT_EXISTS(3053, "USER_NAME_NOT_EXISTS"),
        /**
         * 密码错误
         */
        USER_PASSWORD_INVALID(3054, "USER_PASSWORD_INVALID"),
        /**
         * 用户被锁定，请稍后登录
         */
        USER_ACCOUNT_LOCKED(3055, "USER_ACCOUNT_LOCKED"),
        /**
         * 用户登录时间过期
         */
        LOGIN_TIME_EXPIRE(3056, "LOGIN_TIME_EXPIRE"),
        /**
         * 用户类型不合法
         */
        USER_ACCOUNT_TYPE_NOT_MATCH(3057, "USER_ACCOUNT_TYPE_NOT_MATCH"),
        /**
         * 验证码错误
         */
        USER_CAPTCHA_INVALID(3058, "USER_CAPTCHA_INVALID"),
        /**
         * 用户邮箱不存在
         */
        USER_EMAIL_NOT_EXISTS(3059, "USER_EMAIL_NOT_EXISTS"),
        /**
         * 用户手机不存在
         */
        USER_PHONE_NOT_EXISTS(3060, "USER_PHONE_NOT_EXISTS"),
        /**
         * 账号已被锁定n分钟，请稍后登录
         */
        USER_ACCOUNT_LOCKED_MINUTES(3061, "USER_ACCOUNT_LOCKED_MINUTES"),
        /**
         * 账号已被锁定n秒钟，请稍后登录
         */
        USER_ACCOUNT_LOCKED_SECONDS(3062, "USER_ACCOUNT_LOCKED_SECONDS"),
        /**
         * 输入的旧密码错误
         */
        USER_PASSWORD_NOT_MATCH(3063, "USER_PASSWORD_NOT_MATCH"),

        /**
         * 用户未关联租户
         */
        USER_NOT_HAS_TENANT(3064, "USER_NOT_HAS_TENANT"),

        /**
         * 用户未关联角色
         */
        USER_NOT_HAS_ROLE(3065, "USER_NOT_HAS_ROLE"),

        /**
         * 用户未在该租户下关联角色
         */
        USER_NOT_HAS_ROLE_IN_TENANT(3066, "USER_NOT_HAS_ROLE_IN_TENANT"),
        /**
         * 用户未在该租户下关联资源
         */
        USER_NOT_HAS_RESOURCE_IN_TENANT(3070, "USER_NOT_HAS_RESOURCE_IN_TENANT"),
        /**
         * 用户未在该租户下关联后台服务
         */
        USER_NOT_HAS_BACKEND_SERVICE_IN_TENANT(3067, "USER_NOT_HAS_BACKEND_SERVICE_IN_TENANT"),

        /**
         * 当前登录的用户不是管理员，不支持该操作
         */
        USER_TYPE_LIMITED(3068, "USER_TYPE_LIMITED"),

        /**
         * 租户类型错误，租成员编辑不允许操作该租户类型
         */
        TENANT_MEMBER_HAS_OWNER(3101, "TENANT_MEMBER_HAS_OWNER"),
        /**
         * 租户成员与当前用户租户不是同一个，租户类型错误
         */
        TENANT_MEMBER_HAS_TENANT(3102, "TENANT_MEMBER_HAS_TENANT"),
        /**
         * 用户名错误，租户成员只支持当前用户租户的用户
         */
        TENANT_MEMBER_HAS_USER(3103, "TENANT_MEMBER_HAS_USER"),

        /**
         * 邮箱已存在
         */
        USER_EMAIL_EXISTS(3071, "USER_EMAIL_EXISTS"),
        /**
         * 手机已存在
         */
        USER_PHONE_EXISTS(3072, "USER_PHONE_EXISTS"),

        /**
         * 角色名为空
         */
        ROLE_NAME_EMPTY(3151, "ROLE_NAME_EMPTY"),

        /**
         * 角色名已存在
         */
        ROLE_NAME_EXISTS(3152, "ROLE_NAME_EXISTS"),
        /**
         * 角色code为空
         */
        ROLE_CODE_EMPTY(3153, "ROLE_CODE_EMPTY"),
        /**
         * 角色code已存在
         */
        ROLE_CODE_EXISTS(3154, "ROLE_CODE_EXISTS"),

        /**
         * 角色code无法删除
         */
        ROLE_CODE_CANNOT_DELETE(3155, "ROLE_CODE_CANNOT_DELETE"),
        /**
         * 资源code为空
         */
        RESOURCE_CODE_EMPTY(3201, "RESOURCE_CODE_EMPTY"),
        /**
         * 资源code已存在
         */
        RESOURCE_CODE_EXISTS(3202, "RESOURCE_CODE_EXISTS"),
        /**
         * 资源code不存在
         */
        RESOURCE_CODE_NOT_EXISTS(3203, "RESOURCE_CODE_NOT_EXISTS"),
        /**
         * 资源名为空
         */
        RESOURCE_NAME_EMPTY(3204, "RESOURCE_NAME_EMPTY"),
        /**
         * 资源名已存在
         */
        RESOURCE_NAME_EXISTS(3205, "RESOURCE_NAME_EXISTS"),

        /**
         * 开放API已存在
         */
        OPEN_API_EXISTS(3251, "OPEN_API_EXISTS"),

        /**
         * 开放API不存在
         */
        OPEN_API_NOT_EXISTS(3252, "OPEN_API_NOT_EXISTS"),

        /**
         * 开放API已关联在应用中，无法删除
         */
        OPEN_API_ALREADY_IN_APP(3253, "OPEN_API_ALREADY_IN_APP"),

        /**
         * 外部应用名称为空
         */
        APP_NAME_EMPTY(3301, "APP_NAME_EMPTY"),

        /**
         * 外部应用名称已存在
         */
        APP_NAME_EXISTS(3302, "APP_NAME_EXISTS"),

        /**
         * 外部应用不存在
         */
        APP_NAME_NOT_EXISTS(3303, "APP_NAME_NOT_EXISTS"),

        /**
         * 应用密钥生成失败
         */
        APP_SECRET_GENERATE_FAILED(3304, "APP_SECRET_GENERATE_FAILED"),

        /**
         * 时间戳格式无效
         */
        TIMESTAMP_FORMAT_INVALID(3351, "TIMESTAMP_FORMAT_INVALID"),

        /**
         * 时间戳不在合理偏移时间内
         */
        TIMESTAMP_NOT_IN_OFFSET(3352, "TIMESTAMP_NOT_IN_OFFSET"),

        /**
         * 签名不存在
         */
        SIGNATURE_NOT_EXIST(3353, "SIGNATURE_NOT_EXIST"),

        /**
         * 签名字段为空
         */
        FIELDS_NOT_EXIST(3354, "FIELDS_NOT_EXIST"),

        /**
         * 签名生成失败
         */
        SIGNATURE_GENERATE_FAILED(3355, "SIGNATURE_GENERATE_FAILED"),

        /**
         * 签名校验失败
         */
        SIGNATURE_CHECK_FAILED(3356, "SIGNATURE_CHECK_FAILED");

        /**
         * Declaration order does not follow code order. USER_NOT_IN_TENANT is the ninth constant
         * (ordinal 8) but has code 3069, 3070 comes before 3067, and the tenant member codes 3101
         * to 3103 sit between 3068 and 3071. Sorting by ordinal therefore does not sort by code.
         */
        private int code;
        private String msg;

        private SysMgrErrors(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * Returns a primitive int, while CommonErrors.getCode returns Integer; mixing the two in
         * arithmetic or == unboxes the Integer.
         */
        public int getCode() {
            return code;
        }

        /**
         * Every constant here passes a non-null literal, so this never returns null.
         */
        public String getMsg() {
            return msg;
        }
    }
}
