/*
 * Covers tenants, users, tenant members, user roles, and the current user with its current tenant,
 * through the admin endpoints with the root token. It also makes one direct call into the tenant
 * service to page tenants by user. Each test builds its rows under unique names and checks the
 * refusal codes for duplicates and for deletions that would leave links behind. The last test
 * makes a member of two tenants, switches its current tenant, and shows that deleting the stored
 * current-tenant row brings back the first tenant.
 */
package com.privevik.adminbase.sysmgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.privevik.adminbase.AdminBaseTestSupport;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantDTO;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantService;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantQueryVO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Jobs 7 to 11 and 13: tenants, users, tenant members, user roles, current tenants, current user.
 */
class TenantUserTest extends AdminBaseTestSupport {
    /**
     * Called directly in the current-user test with a query whose userId is set by reflection.
     */
    @Autowired
    private ISysTenantService sysTenantService;

    @Test
    void tenantsAreAddedCheckedUpdatedListedAndDeleted() {
        String root = rootToken();
        String code = unique("tc");
        // id has code and code+n as its name, and other has code+b and code+m. Each duplicate
        // check below therefore clashes with exactly one of them.
        long id = id(call(HttpMethod.POST, "/sysmgr/sysTenant/", root, json("tenantCode", code, "tenantName", code + "n")));
        long other = id(call(HttpMethod.POST, "/sysmgr/sysTenant/", root, json("tenantCode", code + "b", "tenantName", code + "m")));
        // A new code with id's name gives 3002.
        assertEquals(3002, resultCode(call(HttpMethod.POST, "/sysmgr/sysTenant/", root, json("tenantCode", code + "x", "tenantName", code + "n"))));
        // id's code with a new name gives 3004.
        assertEquals(3004, resultCode(call(HttpMethod.POST, "/sysmgr/sysTenant/", root, json("tenantCode", code, "tenantName", code + "y"))));
        // A missing tenantCode gives 1001 with its message.
        assertEquals("1001 tenantCode cannot be empty", refusal(call(HttpMethod.POST, "/sysmgr/sysTenant/", root, json("tenantName", code + "z"))));

        ok(call(HttpMethod.PUT, "/sysmgr/sysTenant/" + id, root, json("tenantName", code + "renamed", "description", "d")));
        JSONObject tenant = okObject(call(HttpMethod.GET, "/sysmgr/sysTenant/" + id, root, null));
        assertEquals(code + "renamed", tenant.getString("tenantName"));
        assertTrue(ok(call(HttpMethod.GET, "/sysmgr/sysTenant/", root, null)).toString().contains(code + "m"));
        assertEquals(1, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysTenant/list", root, json("tenantCode", code + "b")))).size());
        // pageSize=1 limits records to one, whatever the total.
        assertEquals(1, okObject(call(HttpMethod.POST, "/sysmgr/sysTenant/page?pageSize=1", root, json())).getJSONArray("records").size());
        ok(call(HttpMethod.DELETE, "/sysmgr/sysTenant/" + other, root, null));
        // Reading the deleted tenant by id is refused with 3006.
        assertEquals(3006, resultCode(call(HttpMethod.GET, "/sysmgr/sysTenant/" + other, root, null)));
    }

    @Test
    void usersAreAddedCheckedUpdatedListedAndDeleted() {
        String root = rootToken();
        String name = unique("u");
        // This user has an email, and a later insert reuses it to trigger 3071.
        long id = id(call(HttpMethod.POST, "/sysmgr/sysUser/", root,
                json("userName", name, "userPwd", "Secret@1", "realName", "R", "accountType", 0, "email", name + "@ex.org")));
        long other = id(call(HttpMethod.POST, "/sysmgr/sysUser/", root, json("userName", name + "b", "userPwd", "Secret@1", "realName", "B", "accountType", 0)));
        // Reusing the user name gives 3052 even with a different password.
        assertEquals(3052, resultCode(call(HttpMethod.POST, "/sysmgr/sysUser/", root, json("userName", name, "userPwd", "x", "realName", "C", "accountType", 0))));
        assertEquals(3071, resultCode(call(HttpMethod.POST, "/sysmgr/sysUser/", root,
                json("userName", name + "c", "userPwd", "x", "realName", "C", "accountType", 0, "email", name + "@ex.org"))));
        // This user, not added to any tenant here, is refused sign-in with 3069.
        assertEquals(3069, resultCode(login(name, "Secret@1")));

        ok(call(HttpMethod.PUT, "/sysmgr/sysUser/" + id, root, json("realName", "Renamed")));
        assertEquals("Renamed", okObject(call(HttpMethod.GET, "/sysmgr/sysUser/" + id, root, null)).getString("realName"));
        // A PUT with no id updates the caller, so root's realName changes, which is read back as
        // user 1.
        ok(call(HttpMethod.PUT, "/sysmgr/sysUser/", root, json("realName", "Root Admin")));
        assertEquals("Root Admin", okObject(call(HttpMethod.GET, "/sysmgr/sysUser/1", root, null)).getString("realName"));
        // The userName filter matches both name and name+b, so list and page both give two.
        assertEquals(2, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysUser/list", root, json("userName", name)))).size());
        assertEquals(2, okObject(call(HttpMethod.POST, "/sysmgr/sysUser/page", root, json("userName", name))).getIntValue("total"));
        // Adding accountType 1 rules out both users, which were made with accountType 0.
        assertEquals(0, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysUser/list", root,
                json("accountType", 1, "userName", name, "realName", "Renamed")))).size());
        ok(call(HttpMethod.DELETE, "/sysmgr/sysUser/" + other, root, null));
        // After other is deleted, only one user in the full list has a name starting with name.
        assertEquals(1, ((JSONArray) ok(call(HttpMethod.GET, "/sysmgr/sysUser/", root, null))).stream()
                .filter(u -> ((JSONObject) u).getString("userName").startsWith(name)).count());
    }

    @Test
    void tenantMembersAndUserRolesFollowTheirRules() {
        String root = rootToken();
        String name = unique("m");
        // ids holds the member's user id, its tenant id and its role id in that order.
        long[] ids = newMember(root, name, "Secret@1");
        long tenantId = ids[1];
        // addWithRoles creates a new user in the tenant as owner with the member's role, all in
        // one call. The returned id is positive and the new user can sign in right away.
        long withRoles = id(call(HttpMethod.POST, "/sysmgr/sysTenantMember/addWithRoles", root, json("tenantId", tenantId,
                "userName", name + "w", "realName", "W", "userPwd", "Secret@1", "isOwner", 1, "roleIds", new long[]{ids[2]})));
        assertTrue(withRoles > 0);
        token(name + "w", "Secret@1");
        // A second owner for the same tenant is refused with 3101.
        assertEquals("3101 The tenant already has an owner: tenant " + tenantId + " already has owner",
                refusal(call(HttpMethod.POST, "/sysmgr/sysTenantMember/addWithRoles", root, json("tenantId", tenantId,
                        "userName", name + "v", "realName", "V", "userPwd", "Secret@1", "isOwner", 1))));
        // Deletes are refused while links remain. The user still in a tenant gives 3103, and the
        // tenant still with members gives 3102.
        assertEquals("3103 The user still belongs to a tenant: user " + ids[0] + " has tenants",
                refusal(call(HttpMethod.DELETE, "/sysmgr/sysUser/" + ids[0], root, null)));
        assertEquals("3102 The tenant still has members: tenant " + tenantId + " has members",
                refusal(call(HttpMethod.DELETE, "/sysmgr/sysTenant/" + tenantId, root, null)));

        JSONArray members = (JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysTenantMember/list", root, json("tenantId", tenantId)));
        // The two members are the newMember user and the owner added above.
        assertEquals(2, members.size());
        long memberId = members.getJSONObject(0).getLongValue("memberId");
        ok(call(HttpMethod.PUT, "/sysmgr/sysTenantMember/" + memberId, root, json("remarkName", "remark")));
        assertEquals("remark", okObject(call(HttpMethod.GET, "/sysmgr/sysTenantMember/" + memberId, root, null)).getString("remarkName"));
        assertEquals(2, okObject(call(HttpMethod.POST, "/sysmgr/sysTenantMember/page", root, json("tenantId", tenantId))).getIntValue("total"));

        JSONArray roles = (JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysUserRole/list", root, json("userId", ids[0])));
        assertEquals(ids[2], roles.getJSONObject(0).getLongValue("roleId"));
        long roleId = id(call(HttpMethod.POST, "/sysmgr/sysRole/", root, json("roleCode", unique("rc"), "roleName", unique("rn"))));
        // The PUT sets the member's roles in this tenant to roleId, which is then first in its
        // list.
        ok(call(HttpMethod.PUT, "/sysmgr/sysUserRole/", root, json("userId", ids[0], "tenantId", tenantId, "roleIds", new long[]{roleId})));
        roles = (JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysUserRole/list", root, json("userId", ids[0])));
        assertEquals(roleId, roles.getJSONObject(0).getLongValue("roleId"));
        long foreign = id(call(HttpMethod.POST, "/sysmgr/sysRole/", root, json("roleCode", unique("rc"), "roleName", unique("rn"))));
        // foreign goes to user 1 without a tenantId. The role query for the member in its tenant
        // still lists only roleId.
        ok(call(HttpMethod.POST, "/sysmgr/sysUserRole/", root, json("userId", 1, "roleIds", new long[]{foreign})));
        JSONArray own = (JSONArray) ok(call(HttpMethod.GET, "/sysmgr/sysRole/?userId=" + ids[0] + "&tenantId=" + tenantId, root, null));
        assertEquals(1, own.size());
        assertEquals(roleId, own.getJSONObject(0).getLongValue("roleId"));
        ok(call(HttpMethod.DELETE, "/sysmgr/sysRole/" + foreign, root, null));
        // roles still holds the list read after the PUT, so its first userRoleId links the member
        // to roleId.
        long userRoleId = roles.getJSONObject(0).getLongValue("userRoleId");
        assertEquals(roleId, okObject(call(HttpMethod.GET, "/sysmgr/sysUserRole/" + userRoleId, root, null)).getLongValue("roleId"));
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysUserRole/page", root, json("userId", ids[0]))).getIntValue("total") >= 1);
        ok(call(HttpMethod.DELETE, "/sysmgr/sysUserRole/" + userRoleId, root, null));

        // batchDelete takes a JSON array of tenantId and userId pairs and removes the newMember
        // user. The only member left is the owner, which the delete endpoint removes by pair.
        ok(call(HttpMethod.POST, "/sysmgr/sysTenantMember/batchDelete", root, JSON.toJSONString(new Object[]{json("tenantId", tenantId, "userId", ids[0])})));
        long ownerId = ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysTenantMember/list", root, json("tenantId", tenantId))))
                .getJSONObject(0).getLongValue("userId");
        ok(call(HttpMethod.POST, "/sysmgr/sysTenantMember/delete", root, json("tenantId", tenantId, "userId", ownerId)));
        assertEquals(0, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysTenantMember/list", root, json("tenantId", tenantId)))).size());
        // With no tenant left, the user delete that was refused with 3103 now succeeds.
        ok(call(HttpMethod.DELETE, "/sysmgr/sysUser/" + ids[0], root, null));
    }

    @Test
    void currentUserSwitchesTenantAndCurrentTenantsAreKept() {
        String root = rootToken();
        String name = unique("cu");
        long[] ids = newMember(root, name, "Secret@1");
        long second = id(call(HttpMethod.POST, "/sysmgr/sysTenant/", root, json("tenantCode", unique("tc"), "tenantName", unique("tn"))));
        // Adding the member to a second tenant with its role gives it two tenants.
        ok(call(HttpMethod.POST, "/sysmgr/sysTenantMember/", root, json("userId", ids[0], "tenantId", second, "isOwner", 0,
                "roleIds", new long[]{ids[2]})));
        String user = token(name, "Secret@1");
        SysTenantQueryVO query = new SysTenantQueryVO();
        ReflectionTestUtils.setField(query, "userId", ids[0]);
        // Called with 1 and 1, the service reports both tenants in its total but returns only one
        // record.
        Page<SysTenantDTO> page = sysTenantService.getSysTenantPage(1, 1, query);
        assertEquals(2, page.getTotal());
        assertEquals(1, page.getRecords().size());
        // Combining the member's userId with a tenant code and name that neither of its tenants
        // has gives total 0.
        assertEquals(0, okObject(call(HttpMethod.POST, "/sysmgr/sysTenant/page", root,
                json("userId", ids[0], "tenantCode", "sysmgr", "tenantName", "sysmgr"))).getIntValue("total"));

        JSONObject current = JSON.parseObject(call(HttpMethod.GET, "/iam/users/current", user, null).getBody());
        // Before any switch, the current tenant is the one newMember made.
        assertEquals(ids[1], current.getLongValue("currentTenantId"));
        assertEquals(2, current.getJSONArray("tenants").size());
        assertTrue(call(HttpMethod.GET, "/iam/users/current/sysTitle", user, null).getBody().contains("adminbase"));
        assertEquals(200, call(HttpMethod.GET, "/iam/users/current/resources", user, null).getStatusCodeValue());
        assertEquals(200, call(HttpMethod.GET, "/iam/users/current/menu?hidden=0", user, null).getStatusCodeValue());
        assertEquals(200, call(HttpMethod.GET, "/iam/users/current/resources/sysmgr", root, null).getStatusCodeValue());

        // The switch is a POST with a text body, and its effect is read back through the current
        // user.
        call(HttpMethod.POST, "/iam/users/current/tenants/" + second, user, "tenant");
        assertEquals(second, JSON.parseObject(call(HttpMethod.GET, "/iam/users/current", user, null).getBody()).getLongValue("currentTenantId"));

        // The switch stored one current-tenant row for the member, pointing at second.
        JSONArray currents = (JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysUserCurrentTenant/list", root, json("userId", ids[0])));
        long currentId = currents.getJSONObject(0).getLongValue("currentId");
        assertEquals(second, okObject(call(HttpMethod.GET, "/sysmgr/sysUserCurrentTenant/" + currentId, root, null)).getLongValue("tenantId"));
        assertEquals(1, okObject(call(HttpMethod.POST, "/sysmgr/sysUserCurrentTenant/page", root, json("userId", ids[0]))).getIntValue("total"));
        assertTrue(((JSONArray) ok(call(HttpMethod.GET, "/sysmgr/sysUserCurrentTenant/", root, null))).size() >= 1);
        // Deleting that row makes the current tenant fall back to the first tenant.
        ok(call(HttpMethod.DELETE, "/sysmgr/sysUserCurrentTenant/" + currentId, root, null));
        assertEquals(ids[1], JSON.parseObject(call(HttpMethod.GET, "/iam/users/current", user, null).getBody()).getLongValue("currentTenantId"));
    }
}
