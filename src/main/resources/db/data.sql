-- First rows, written once: the admin root (password Admin@123, stored as MD5 of password and salt),
-- the tenant sysmgr that root owns, the role given to new users by default, and the backend
-- services that make /sysmgr/** admin APIs and the signed-in user's own APIs open to every user.
INSERT IGNORE INTO sys_user (user_id, user_name, real_name, account_type, user_pwd, salt, user_status, login_fail_no)
VALUES (1, 'root', 'root', 1, 'c78727c5ff32e3c9ecce7b03531578d9', 'Adm1nBaseRootSlt', 1, 0);

INSERT IGNORE INTO sys_tenant (tenant_id, tenant_code, tenant_name, description, status, created_by)
VALUES (1, 'sysmgr', 'sysmgr', 'system management', 1, 1);

INSERT IGNORE INTO sys_tenant_member (member_id, tenant_id, user_id, remark_name, is_owner, status, created_by)
VALUES (1, 1, 1, 'root', 1, 1, 1);

INSERT IGNORE INTO sys_role (role_id, tenant_id, role_code, role_name, description, status, created_by)
VALUES (1, -1, 'default_role', 'default role', 'role given to new users', 1, 1);

INSERT IGNORE INTO sys_backend_service (service_id, match_path, method, permission, status, service_status, service_type, description, created_by)
VALUES (1, '/sysmgr/**', '*', 1, 1, 1, 0, 'system management', 1),
       (2, '/iam/**', '*', 1, 1, 1, 1, 'current user', 1),
       (3, '/logout', '*', 1, 1, 1, 1, 'sign out', 1),
       (4, '/updatePassword', '*', 1, 1, 1, 1, 'own password', 1),
       (5, '/updateUserPassword', '*', 1, 1, 1, 1, 'user password, checked for admins by the service', 1);
