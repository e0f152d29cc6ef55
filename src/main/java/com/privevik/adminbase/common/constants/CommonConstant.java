/*
 * Groups the status, type, paging and login codes used across the admin base as nested enums. Each
 * constant holds one fixed value, set through its constructor and read back with getValue. A
 * number means something only inside its own enum: 0 is INVALID in CommonStatus but FREEZE in the
 * tenant, member, role, service, resource, open API and external app statuses. Likewise, 1 is
 * VALID, Normal, Admin_User, Default or MENU depending on the enum. Most enums box their value as
 * Integer; Page and SysLoginFailType use int, and SysLoginType uses String.
 */
package com.privevik.adminbase.common.constants;

/**
 * Used only as a container for the nested enums; it declares no fields or methods of its own.
 */
public class CommonConstant {

    /**
     * 数据类型公共状态
     */
    public enum CommonStatus {
        /**
         * 无效
         */
        INVALID(0),

        /**
         * 有效
         */
        VALID(1),

        /**
         * 已删除
         */
        DELETED(2);

        /**
         * The code stored for each constant; it is assigned only in the constructor.
         */
        private Integer value;

        /**
         * Returns a boxed Integer, so compare it with equals when matching a number read from a
         * request or a row; for example, DELETED.getValue().equals(2) is true.
         */
        public Integer getValue() {
            return value;
        }

        private CommonStatus(Integer value) {
            this.value = value;
        }
    }

    /**
     * 页面分页公共参数
     */
    public enum Page {
        /**
         * 当前页默认值
         */
        DEFAULT_NOW(1),

        /**
         * 每页条数默认值
         */
        DEFAULT_SIZE(10);

        /**
         * Held as a primitive int, so getValue never returns null and needs no unboxing when used
         * as a page number or page size.
         */
        private int value;

        public int getValue() {
            return value;
        }

        Page(final int value) {
            this.value = value;
        }
    }

    /**
     * 租户状态
     */
    public enum SysTenantStatus {
        /**
         * 正常
         */
        Normal(1),

        /**
         * 冻结
         */
        FREEZE(0);

        /**
         * Normal is declared before FREEZE, so FREEZE.ordinal() is 1 while its value is 0. Store
         * and compare getValue(), not ordinal(), here and in every status enum that pairs Normal
         * with FREEZE.
         */
        private Integer value;

        public Integer getValue() {
            return value;
        }

        private SysTenantStatus(final Integer value) {
            this.value = value;
        }
    }

    /**
     * 用户类型
     */
    public enum SysUserType {
        /**
         * 普通用户
         */
        Ordinary_User(0),

        /**
         * 管理员
         */
        Admin_User(1);

        private Integer value;

        public Integer getValue() {
            return value;
        }

        private SysUserType(final Integer value) {
            this.value = value;
        }
    }

    /**
     * 用户状态
     */
    public enum SysUserStatus {
        /**
         * 正常
         */
        Normal(1),

        /**
         * 锁定
         */
        LOCKED(2),

        /**
         * 密码过期
         */
        PWD_EXPIRED(3),

        /**
         * 帐号过期
         */
        ACCOUNT_EXPIRED(4),

        /**
         * 注销
         */
        CANCELED(5);

        /**
         * Codes run from 1 to 5 with no 0, so a stored 0 matches none of these constants.
         */
        private Integer value;

        public Integer getValue() {
            return value;
        }

        private SysUserStatus(final Integer value) {
            this.value = value;
        }
    }

    /**
     * 租户成员状态
     */
    public enum SysTenantMemberStatus {
        /**
         * 正常
         */
        Normal(1),

        /**
         * 冻结
         */
        FREEZE(0);

        /**
         * Same 1/0 pairing as SysTenantStatus, but a separate type, so a member status cannot be
         * passed where a tenant status enum is expected even though the numbers coincide.
         */
        private Integer value;

        public Integer getValue() {
            return value;
        }

        private SysTenantMemberStatus(final Integer value) {
            this.value = value;
        }
    }

    /**
     * 角色状态
     */
    public enum SysRoleStatus {
        /**
         * 正常
         */
        Normal(1),

        /**
         * 冻结
         */
        FREEZE(0);

        private Integer value;

        public Integer getValue() {
            return value;
        }

        private SysRoleStatus(final Integer value) {
            this.value = value;
        }
    }

    /**
     * 后台服务状态
     */
    public enum SysBackendServiceStatus {
        /**
         * 正常
         */
        Normal(1),

        /**
         * 冻结
         */
        FREEZE(0);

        private Integer value;

        public Integer getValue() {
            return value;
        }

        private SysBackendServiceStatus(final Integer value) {
            this.value = value;
        }
    }

    /**
     * 后台服务服务类型
     */
    public enum SysBackendServiceType {
        /**
         * 管理类服务
         */
        SysMgr(0),

        /**
         * 默认类服务
         */
        Default(1),

        /**
         * 公用类服务
         */
        Common(2);

        /**
         * Here 0 names SysMgr rather than a frozen state; 1 and 2 are Default and Common.
         */
        private Integer value;

        public Integer getValue() {
            return value;
        }

        private SysBackendServiceType(final Integer value) {
            this.value = value;
        }
    }

    /**
     * 资源状态
     */
    public enum SysResourceStatus {
        /**
         * 正常
         */
        Normal(1),

        /**
         * 冻结
         */
        FREEZE(0);

        private Integer value;

        public Integer getValue() {
            return value;
        }

        private SysResourceStatus(final Integer value) {
            this.value = value;
        }
    }

    /**
     * 资源类型
     */
    public enum SysResourceType {
        /**
         * 菜单
         */
        MENU(1),

        /**
         * 按钮
         */
        BUTTON(2),

        /**
         * 接口
         */
        INTERFACE(3);

        /**
         * Codes run from 1 to 3 with no 0.
         */
        private Integer value;

        public Integer getValue() {
            return value;
        }

        private SysResourceType(final Integer value) {
            this.value = value;
        }
    }


    /**
     * 登录类型
     */
    public enum SysLoginType {
        /**
         * web前端
         */
        WEB("web"),

        /**
         * 微信小程序
         */
        WX("wx"),

        /**
         * 其它
         */
        OTHER("other");

        /**
         * Lower-case string codes; getValue returns "wx" for WX, so matching input text with
         * equals is case-sensitive.
         */
        private String value;

        public String getValue() {
            return value;
        }

        private SysLoginType(final String value) {
            this.value = value;
        }
    }

    /**
     * 登录失败原因
     */
    public enum SysLoginFailType {
        /**
         * 用户名或者密码错误
         */
        USER_PASSWORD_INVALID(10),

        /**
         * 用户名被锁定
         */
        USER_ACCOUNT_LOCKED(15),

        /**
         * 其它原因
         */
        OTHER(99);

        /**
         * The gaps between codes (10, 15, 99) belong to the values; the field is a primitive int,
         * so it is never null.
         */
        private int value;

        public int getValue() {
            return value;
        }

        private SysLoginFailType(final int value) {
            this.value = value;
        }
    }

    /**
     * 开放API状态
     */
    public enum SysOpenApiStatus {
        /**
         * 正常
         */
        Normal(1),

        /**
         * 冻结
         */
        FREEZE(0);

        private Integer value;

        public Integer getValue() {
            return value;
        }

        private SysOpenApiStatus(final Integer value) {
            this.value = value;
        }
    }

    /**
     * 外部客户端状态
     */
    public enum SysExternalAppStatus {
        /**
         * 正常
         */
        Normal(1),

        /**
         * 冻结
         */
        FREEZE(0);

        /**
         * As in the other freeze statuses, 0 is FREEZE and 1 is Normal.
         */
        private Integer value;

        public Integer getValue() {
            return value;
        }

        private SysExternalAppStatus(final Integer value) {
            this.value = value;
        }
    }
}
