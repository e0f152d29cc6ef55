/*
 * Covers role CRUD and its refusals, resource trees with export and YAML re-import, role
 * permissions, backend services and user data permissions, all through the admin endpoints with
 * the root token. The central test builds one resource of type 3 and binds a backend service to it
 * by resourceCode. It then grants and revokes that resource on an ordinary member's role, and
 * freezes and unfreezes the role. Each change flips the member's call between a 400 refusal and a
 * 404 that gets past the permission check. Every test makes unique codes, so list calls can assert
 * exact counts.
 */
package com.privevik.adminbase.sysmgr;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privevik.adminbase.AdminBaseTestSupport;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Jobs 12 and 14 to 17: roles, role permissions, resources, backend services, data permissions,
 * and how together they decide what an ordinary user may call.
 */
class RoleResourceTest extends AdminBaseTestSupport {

    @Test
    void rolesAreAddedCheckedFrozenListedAndProtected() {
        String root = rootToken();
        String code = unique("role");
        // The role's name is code plus n, and the next insert reuses that name under a new code.
        long id = id(call(HttpMethod.POST, "/sysmgr/sysRole/", root, json("roleCode", code, "roleName", code + "n")));
        // The refusal text joins code 3152, the message and a detail that names the clashing role
        // name.
        assertEquals("3152 The role name already exists: roleName " + code + "n exists",
                refusal(call(HttpMethod.POST, "/sysmgr/sysRole/", root, json("roleCode", code + "x", "roleName", code + "n"))));
        // The same role code with a new name is caught by the code check and refused with 3154.
        assertEquals(3154, resultCode(call(HttpMethod.POST, "/sysmgr/sysRole/", root, json("roleCode", code, "roleName", code + "y"))));
        // status 0 is written here and read back as 0 just below.
        ok(call(HttpMethod.PUT, "/sysmgr/sysRole/" + id, root, json("roleName", code + "m", "status", 0)));
        JSONObject role = okObject(call(HttpMethod.GET, "/sysmgr/sysRole/" + id, root, null));
        assertEquals(0, role.getIntValue("status"));
        assertEquals(1, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysRole/list", root, json("roleCode", code)))).size());
        assertEquals(1, okObject(call(HttpMethod.POST, "/sysmgr/sysRole/page", root, json("roleCode", code))).getIntValue("total"));
        assertTrue(ok(call(HttpMethod.GET, "/sysmgr/sysRole/", root, null)).toString().contains(code));
        // Role 1 carries the code default_role, as the refusal text shows, and deleting it is
        // refused with 3155.
        assertEquals("3155 This role cannot be deleted: role code default_role is for system, cannot delete",
                refusal(call(HttpMethod.DELETE, "/sysmgr/sysRole/1", root, null)));
        ok(call(HttpMethod.DELETE, "/sysmgr/sysRole/" + id, root, null));
    }

    @Test
    void resourceTreesExportAndImportBack() {
        String root = rootToken();
        String code = unique("res");
        // The parent is type 1. The child is type 3 and is linked by parentCode to the parent's
        // resourceCode, which is how the tree calls below find it under the parent.
        long parent = id(call(HttpMethod.POST, "/sysmgr/sysResource/", root, json("resourceCode", code, "resourceName", code, "resourceType", 1)));
        long child = id(call(HttpMethod.POST, "/sysmgr/sysResource/", root,
                json("parentCode", code, "resourceCode", code + ".c", "resourceName", code + "c", "resourceType", 3)));
        // A second resource with the parent's code is refused with 3202.
        assertEquals(3202, resultCode(call(HttpMethod.POST, "/sysmgr/sysResource/", root, json("resourceCode", code, "resourceName", "z", "resourceType", 1))));
        ok(call(HttpMethod.PUT, "/sysmgr/sysResource/" + child, root, json("resourceName", code + "d", "url", "/x")));
        assertEquals("/x", okObject(call(HttpMethod.GET, "/sysmgr/sysResource/" + child, root, null)).getString("url"));
        // The tree can be fetched by the parent's id in the path or by its resourceCode as a query
        // parameter, and both are rooted at the parent.
        JSONObject tree = okObject(call(HttpMethod.GET, "/sysmgr/sysResource/" + parent + "/tree", root, null));
        assertEquals(code + ".c", tree.getJSONArray("children").getJSONObject(0).getString("resourceCode"));
        assertEquals(parent, okObject(call(HttpMethod.GET, "/sysmgr/sysResource/tree?resourceCode=" + code, root, null)).getLongValue("resourceId"));
        assertTrue(ok(call(HttpMethod.GET, "/sysmgr/sysResource/listTrees", root, null)).toString().contains(code + ".c"));
        assertEquals(1, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysResource/list", root, json("resourceCode", code + ".c")))).size());
        // Combining resourceType 3 with parentCode matches only the child.
        assertEquals(1, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysResource/list", root, json("resourceType", 3, "parentCode", code)))).size());
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysResource/page", root, json())).getIntValue("total") >= 2);

        // A fresh role shows what listTrees filtered by roleId returns. Granting only the parent
        // is enough for the child to appear in that role's trees.
        long roleId = id(call(HttpMethod.POST, "/sysmgr/sysRole/", root, json("roleCode", unique("rc"), "roleName", unique("rn"))));
        long permission = id(call(HttpMethod.POST, "/sysmgr/sysRolePermission/", root, json("roleId", roleId, "resourceId", parent)));
        assertTrue(ok(call(HttpMethod.POST, "/sysmgr/sysResource/listTrees", root, json("roleId", roleId))).toString().contains(code + ".c"));
        // Repointing the permission at the child succeeds because no other row for this role holds
        // the child yet.
        ok(call(HttpMethod.PUT, "/sysmgr/sysRolePermission/" + permission, root, json("roleId", roleId, "resourceId", child)));
        assertEquals(child, okObject(call(HttpMethod.GET, "/sysmgr/sysRolePermission/" + permission, root, null)).getLongValue("resourceId"));
        // A second grant of the parent is accepted, since the first row now points at the child.
        long other = id(call(HttpMethod.POST, "/sysmgr/sysRolePermission/", root, json("roleId", roleId, "resourceId", parent)));
        // Moving the second row onto the child as well would duplicate the role and resource pair,
        // so it is refused with 1101.
        assertEquals(1101, resultCode(call(HttpMethod.PUT, "/sysmgr/sysRolePermission/" + other, root, json("roleId", roleId, "resourceId", child))));
        ok(call(HttpMethod.DELETE, "/sysmgr/sysRolePermission/" + permission, root, null));
        ok(call(HttpMethod.DELETE, "/sysmgr/sysRolePermission/" + other, root, null));

        // The export without exportType returns the subtree as text that contains the child's
        // code. The assertion prints the body if it fails.
        String sql = call(HttpMethod.POST, "/sysmgr/sysResource/" + parent + "/export", root, null).getBody();
        assertTrue(sql.contains(code + ".c"), sql);
        // exportType=yaml returns a download whose Content-Disposition file name holds the parent
        // code with .yml. Its body is kept for the import below.
        ResponseEntity<String> yaml = call(HttpMethod.POST, "/sysmgr/sysResource/" + parent + "/export?exportType=yaml", root, null);
        assertTrue(yaml.getHeaders().getFirst("Content-Disposition").contains(code + ".yml"));

        // Deleting the parent also removes the child, as the empty list shows, so the import has
        // to recreate both.
        ok(call(HttpMethod.DELETE, "/sysmgr/sysResource/" + parent, root, null));
        assertEquals(0, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysResource/list", root, json("resourceCode", code + ".c")))).size());

        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // Without an overridden getFilename, the byte resource is sent with no filename in its
        // part header, and the server would not treat it as an uploaded file.
        form.add("file", new ByteArrayResource(yaml.getBody().getBytes()) {
            @Override
            public String getFilename() {
                return "tree.yml";
            }
        });
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        // The upload goes through rest() directly rather than call, so the x-auth-token header is
        // set by hand.
        headers.set("x-auth-token", root);
        ok(rest().exchange("/sysmgr/sysResource/import", HttpMethod.POST, new HttpEntity<>(form, headers), String.class));
        // After the import, the tree under the same code again has the child as its first child.
        JSONObject back = okObject(call(HttpMethod.GET, "/sysmgr/sysResource/tree?resourceCode=" + code, root, null));
        assertEquals(code + ".c", back.getJSONArray("children").getJSONObject(0).getString("resourceCode"));
    }

    @Test
    void roleResourceAndBackendServiceDecideWhatAUserMayCall() {
        String root = rootToken();
        String name = unique("perm");
        // ids holds the member's user id, tenant id and role id in that order, and ids[2] is the
        // role that gets the grant below.
        long[] ids = newMember(root, name, "Secret@1");
        String user = token(name, "Secret@1");
        String code = unique("api");
        long resource = id(call(HttpMethod.POST, "/sysmgr/sysResource/", root, json("resourceCode", code, "resourceName", code, "resourceType", 3)));
        long service = id(call(HttpMethod.POST, "/sysmgr/sysBackendService/", root,
                json("resourceCode", code, "matchPath", "/" + code + "/**", "method", "GET", "permission", 1)));
        // The update widens the method to * and keeps the status at 1.
        ok(call(HttpMethod.PUT, "/sysmgr/sysBackendService/" + service, root, json("matchPath", "/" + code + "/**", "method", "*", "status", 1)));
        assertEquals("*", okObject(call(HttpMethod.GET, "/sysmgr/sysBackendService/" + service, root, null)).getString("method"));
        assertEquals(1, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysBackendService/list", root, json("resourceCode", code)))).size());
        assertEquals(0, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysBackendService/list", root,
                json("method", "GET", "resourceCode", code, "matchPath", "/" + code)))).size());
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysBackendService/page", root, json())).getIntValue("total") >= 1);

        // No route serves /code/hello. A 404 therefore means the permission check let the call
        // through, and a 400 means it was refused first.
        assertEquals(400, call(HttpMethod.GET, "/" + code + "/hello", user, null).getStatusCodeValue());
        // Granting the resource to the member's role turns the 400 into a 404.
        long permission = id(call(HttpMethod.POST, "/sysmgr/sysRolePermission/", root, json("roleId", ids[2], "resourceId", resource)));
        assertEquals(404, call(HttpMethod.GET, "/" + code + "/hello", user, null).getStatusCodeValue());
        assertEquals(resource, okObject(call(HttpMethod.GET, "/sysmgr/sysRolePermission/" + permission, root, null)).getLongValue("resourceId"));
        assertTrue(ok(call(HttpMethod.POST, "/sysmgr/sysRolePermission/list", root, json())).toString().contains("\"roleResourceId\":" + permission));
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysRolePermission/page", root, json())).getIntValue("total") >= 1);

        // A role status of 0 makes the grant stop counting, and setting it back to 1 restores it.
        // Each update sends a fresh unique name.
        ok(call(HttpMethod.PUT, "/sysmgr/sysRole/" + ids[2], root, json("roleName", unique("frozen"), "status", 0)));
        assertEquals(400, call(HttpMethod.GET, "/" + code + "/hello", user, null).getStatusCodeValue());
        ok(call(HttpMethod.PUT, "/sysmgr/sysRole/" + ids[2], root, json("roleName", unique("open"), "status", 1)));
        assertEquals(404, call(HttpMethod.GET, "/" + code + "/hello", user, null).getStatusCodeValue());
        ok(call(HttpMethod.DELETE, "/sysmgr/sysRolePermission/" + permission, root, null));
        // Deleting the grant brings back the 400 while the backend service still exists.
        assertEquals(400, call(HttpMethod.GET, "/" + code + "/hello", user, null).getStatusCodeValue());
        ok(call(HttpMethod.DELETE, "/sysmgr/sysBackendService/" + service, root, null));
    }

    @Test
    void userDataPermissionsAreKept() {
        String root = rootToken();
        String obj = unique("obj");
        // User 1 gets a data permission on a project object with a unique objId, so the list by
        // objId can expect exactly one row.
        long id = id(call(HttpMethod.POST, "/sysmgr/sysUserDataPermission/", root,
                json("userId", 1, "tenantCode", "sysmgr", "objType", "project", "objId", obj)));
        ok(call(HttpMethod.PUT, "/sysmgr/sysUserDataPermission/" + id, root, json("objId", obj + "b")));
        assertEquals(obj + "b", okObject(call(HttpMethod.GET, "/sysmgr/sysUserDataPermission/" + id, root, null)).getString("objId"));
        assertEquals(1, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysUserDataPermission/list", root, json("objId", obj + "b")))).size());
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysUserDataPermission/page", root, json("userId", 1))).getIntValue("total") >= 1);
        ok(call(HttpMethod.DELETE, "/sysmgr/sysUserDataPermission/" + id, root, null));
        // Reading a deleted row by id is refused with 1102.
        assertEquals(1102, resultCode(call(HttpMethod.GET, "/sysmgr/sysUserDataPermission/" + id, root, null)));
    }
}
