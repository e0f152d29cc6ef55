/*
 * Checks dictionaries, dictionary items and item relations, configuration groups and configs,
 * tenant-user paging and the login and operation logs, first through their REST endpoints as root
 * and then through the in-process look-up beans. Each test creates uniquely named records, so
 * counts are exact only where a filter names those records and are lower bounds elsewhere.
 * Refusals show as resultCode values other than 200: 1102 when reading a deleted record, 1104 when
 * deleting a parent that still has children.
 */
package com.privevik.adminbase.sysmgr;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privevik.adminbase.AdminBaseTestSupport;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.service.ISysConfigApi;
import com.privevik.adminbase.modules.sysmgr.service.inmutable.ComponentInvokee;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Jobs 22 to 25: dictionaries, configuration, the look-up calls for embedding code, and the logs.
 */
class DictConfigLogTest extends AdminBaseTestSupport {
    /**
     * Called in-process, not over HTTP, to read back what the REST calls just wrote.
     */
    @Autowired
    private ISysConfigApi sysConfigApi;

    @Autowired
    private ComponentInvokee componentInvokee;

    @Test
    void dictionariesItemsAndRelationsAreKeptAndLookedUp() {
        String root = rootToken();
        String dict = unique("dict");
        // A second dictionary, its code suffixed with s, holds the sub item used in relations.
        long dictId = id(call(HttpMethod.POST, "/sysmgr/sysDict/", root, json("dictCode", dict, "dictName", dict)));
        long subId = id(call(HttpMethod.POST, "/sysmgr/sysDict/", root, json("dictCode", dict + "s", "dictName", dict + "s")));
        // Reusing a dictionary code is refused.
        assertTrue(resultCode(call(HttpMethod.POST, "/sysmgr/sysDict/", root, json("dictCode", dict, "dictName", "x"))) != 200);
        ok(call(HttpMethod.PUT, "/sysmgr/sysDict/" + dictId, root, json("dictCode", dict, "dictName", dict + "n")));
        assertEquals(dict + "n", okObject(call(HttpMethod.GET, "/sysmgr/sysDict/" + dictId, root, null)).getString("dictName"));
        // The list filter on the second dictionary's code returns exactly that one; page and the
        // unfiltered GET need only include the new rows, since other tests add rows too.
        assertEquals(1, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysDict/list", root, json("dictCode", dict + "s")))).size());
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysDict/page", root, json())).getIntValue("total") >= 2);
        assertTrue(ok(call(HttpMethod.GET, "/sysmgr/sysDict/", root, null)).toString().contains(dict));

        // Items a and b go to the main dictionary with list orders 1 and 2, and item c goes to the
        // second dictionary.
        long itemA = id(call(HttpMethod.POST, "/sysmgr/sysDictItem/", root, json("dictCode", dict, "itemCode", "a", "itemValue", "A", "listOrder", 1)));
        id(call(HttpMethod.POST, "/sysmgr/sysDictItem/", root, json("dictCode", dict, "itemCode", "b", "itemValue", "B", "listOrder", 2)));
        id(call(HttpMethod.POST, "/sysmgr/sysDictItem/", root, json("dictCode", dict + "s", "itemCode", "c", "itemValue", "C")));
        // A second item a in the same dictionary is refused.
        assertTrue(resultCode(call(HttpMethod.POST, "/sysmgr/sysDictItem/", root, json("dictCode", dict, "itemCode", "a", "itemValue", "X"))) != 200);
        ok(call(HttpMethod.PUT, "/sysmgr/sysDictItem/" + itemA, root, json("dictCode", dict, "itemCode", "a", "itemValue", "A2")));
        assertEquals("A2", okObject(call(HttpMethod.GET, "/sysmgr/sysDictItem/" + itemA, root, null)).getString("itemValue"));
        // Lookup by dictionary code returns only the main dictionary's two items.
        assertEquals(2, ((JSONArray) ok(call(HttpMethod.GET, "/sysmgr/sysDictItem/dictCode/" + dict, root, null))).size());
        // The raw JSON array of two codes is sent unchanged, and the answer has one entry per
        // code, hence two keys.
        JSONObject maps = okObject(call(HttpMethod.POST, "/sysmgr/sysDictItem/dictCodes", root, "[\"" + dict + "\",\"" + dict + "s\"]"));
        assertEquals(2, maps.size());
        // Across both dictionaries the list filter finds 2 plus 1, or 3, items.
        assertEquals(3, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysDictItem/list", root, json("dictCode", dict)))).size()
                + ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysDictItem/list", root, json("dictCode", dict + "s")))).size());
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysDictItem/page", root, json("dictCode", dict))).getIntValue("total") >= 2);

        // Links item a of the main dictionary to item c of the second; posting the same link again
        // is refused.
        long rela = id(call(HttpMethod.POST, "/sysmgr/sysDictItemRela/", root,
                json("primaryDictCode", dict, "primaryItemCode", "a", "subDictCode", dict + "s", "subItemCode", "c")));
        assertTrue(resultCode(call(HttpMethod.POST, "/sysmgr/sysDictItemRela/", root,
                json("primaryDictCode", dict, "primaryItemCode", "a", "subDictCode", dict + "s", "subItemCode", "c"))) != 200);
        // The update moves the primary side from a to b, which the read back confirms.
        ok(call(HttpMethod.PUT, "/sysmgr/sysDictItemRela/" + rela, root,
                json("primaryDictCode", dict, "primaryItemCode", "b", "subDictCode", dict + "s", "subItemCode", "c")));
        assertEquals("b", okObject(call(HttpMethod.GET, "/sysmgr/sysDictItemRela/" + rela, root, null)).getString("primaryItemCode"));
        assertEquals(1, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysDictItemRela/list", root, json("primaryDictCode", dict)))).size());
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysDictItemRela/page", root, json())).getIntValue("total") >= 1);
        assertTrue(((JSONArray) ok(call(HttpMethod.GET, "/sysmgr/sysDictItemRela/", root, null))).size() >= 1);
        ok(call(HttpMethod.DELETE, "/sysmgr/sysDictItemRela/" + rela, root, null));

        // The look-up API sees the REST changes: two items, b mapped to B, and a holding its
        // updated value A2.
        assertEquals(2, sysConfigApi.listDictItems(dict).size());
        assertEquals("B", sysConfigApi.mapDictItems(dict).get("b").getItemValue());
        assertEquals("A2", sysConfigApi.getDictItemValue(dict, "a"));
        assertTrue(sysConfigApi.checkIfDictItemExists(dict, "b"));
        // checkIfDictItemExists answers false for a missing item, while checkDictItemExists throws
        // CodeException for it.
        assertFalse(sysConfigApi.checkIfDictItemExists(dict, "z"));
        assertThrows(CodeException.class, () -> sysConfigApi.checkDictItemExists(dict, "z"));

        ok(call(HttpMethod.DELETE, "/sysmgr/sysDictItem/" + itemA, root, null));
        // After item a is deleted, reading it gives 1102; deleting the second dictionary, which
        // still holds item c, gives 1104.
        assertEquals(1102, resultCode(call(HttpMethod.GET, "/sysmgr/sysDictItem/" + itemA, root, null)));
        assertEquals(1104, resultCode(call(HttpMethod.DELETE, "/sysmgr/sysDict/" + subId, root, null)));
    }

    @Test
    void configGroupsAndConfigsAreKeptAndLookedUp() {
        String root = rootToken();
        String group = unique("grp");
        // The second group serves only the exact list filter and deletion, and is removed before
        // any config is added to it.
        long groupId = id(call(HttpMethod.POST, "/sysmgr/sysConfigGroup/", root, json("groupCode", group, "groupName", group)));
        long otherGroup = id(call(HttpMethod.POST, "/sysmgr/sysConfigGroup/", root, json("groupCode", group + "b", "groupName", group + "b")));
        ok(call(HttpMethod.PUT, "/sysmgr/sysConfigGroup/" + groupId, root, json("groupCode", group, "groupName", group + "n")));
        assertEquals(group + "n", okObject(call(HttpMethod.GET, "/sysmgr/sysConfigGroup/" + groupId, root, null)).getString("groupName"));
        assertEquals(1, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysConfigGroup/list", root, json("groupCode", group + "b")))).size());
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysConfigGroup/page", root, json())).getIntValue("total") >= 2);
        assertTrue(ok(call(HttpMethod.GET, "/sysmgr/sysConfigGroup/", root, null)).toString().contains(group));
        ok(call(HttpMethod.DELETE, "/sysmgr/sysConfigGroup/" + otherGroup, root, null));

        // Configs host and port go into the first group; host then changes from h1 to h2.
        long configId = id(call(HttpMethod.POST, "/sysmgr/sysConfig/", root, json("groupCode", group, "configCode", "host", "configValue", "h1")));
        id(call(HttpMethod.POST, "/sysmgr/sysConfig/", root, json("groupCode", group, "configCode", "port", "configValue", "80")));
        ok(call(HttpMethod.PUT, "/sysmgr/sysConfig/" + configId, root, json("groupCode", group, "configCode", "host", "configValue", "h2")));
        assertEquals("h2", okObject(call(HttpMethod.GET, "/sysmgr/sysConfig/" + configId, root, null)).getString("configValue"));
        assertEquals(2, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysConfig/list", root, json("groupCode", group)))).size());
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysConfig/page", root, json("groupCode", group))).getIntValue("total") >= 2);
        assertTrue(ok(call(HttpMethod.GET, "/sysmgr/sysConfig/", root, null)).toString().contains(group));

        assertEquals(2, sysConfigApi.listConfigs(group).size());
        // Changing host to h3 over HTTP after a listConfigs call, and reading h3 back, shows the
        // look-up API does not keep returning the earlier value.
        ok(call(HttpMethod.PUT, "/sysmgr/sysConfig/" + configId, root, json("groupCode", group, "configCode", "host", "configValue", "h3")));
        assertEquals("h3", sysConfigApi.listConfigs(group).stream().filter(c -> "host".equals(c.getConfigCode())).findFirst().get().getConfigValue());
        assertEquals("80", sysConfigApi.mapConfigs(group).get("port").getConfigValue());
        assertEquals("h3", sysConfigApi.getConfigValue(group, "host"));
        ok(call(HttpMethod.DELETE, "/sysmgr/sysConfig/" + configId, root, null));
        // A deleted config reads as 1102, and the group, which still holds port, cannot be deleted
        // and gives 1104.
        assertEquals(1102, resultCode(call(HttpMethod.GET, "/sysmgr/sysConfig/" + configId, root, null)));
        assertEquals(1104, resultCode(call(HttpMethod.DELETE, "/sysmgr/sysConfigGroup/" + groupId, root, null)));
    }

    @Test
    void tenantUsersArePagedForEmbeddingCode() {
        String root = rootToken();
        String name = unique("emb");
        long[] ids = newMember(root, name, "Secret@1");
        // In that tenant, ids[1], the new user's name as keyword finds exactly one record and the
        // keyword root finds none.
        assertEquals(1, componentInvokee.pageQueryTenantUsers(1, 10, ids[1], name).getRecords().size());
        assertEquals(0, componentInvokee.pageQueryTenantUsers(1, 10, ids[1], "root").getRecords().size());
    }

    @Test
    void loginAndOperationLogsAreListedAndDeleted() {
        String root = rootToken();
        String name = unique("log");
        // Signing in with an unknown name still writes a login log row, with failType 99.
        login(name, "x");
        JSONArray logins = (JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysLoginLog/list", root, json("userName", name)));
        assertEquals(1, logins.size());
        assertEquals("99", logins.getJSONObject(0).getString("failType"));
        long loginId = logins.getJSONObject(0).getLongValue("loginId");
        assertEquals(name, okObject(call(HttpMethod.GET, "/sysmgr/sysLoginLog/" + loginId, root, null)).getString("userName"));
        // The isSuccess 1 filter counts at least the root sign-in made at the start of this test.
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysLoginLog/page", root, json("isSuccess", 1))).getIntValue("total") >= 1);
        assertTrue(((JSONArray) ok(call(HttpMethod.GET, "/sysmgr/sysLoginLog/", root, null))).size() >= 1);
        ok(call(HttpMethod.DELETE, "/sysmgr/sysLoginLog/" + loginId, root, null));
        assertEquals(0, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysLoginLog/list", root, json("userName", name)))).size());

        // Creating a dictionary leaves an operation log whose operType is the method and path, and
        // whose content holds the new name.
        ok(call(HttpMethod.POST, "/sysmgr/sysDict/", root, json("dictCode", name, "dictName", name)));
        JSONArray operations = (JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysOperationLog/list", root, json("operType", "POST /sysmgr/sysDict/")));
        // The last entry of the list is expected to be the one just written.
        JSONObject operation = operations.getJSONObject(operations.size() - 1);
        assertTrue(operation.getString("operContent").contains(name));
        long logId = operation.getLongValue("logId");
        assertEquals("root", okObject(call(HttpMethod.GET, "/sysmgr/sysOperationLog/" + logId, root, null)).getString("userName"));
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysOperationLog/page", root, json("userName", "root"))).getIntValue("total") >= 1);
        assertTrue(((JSONArray) ok(call(HttpMethod.GET, "/sysmgr/sysOperationLog/", root, null))).size() >= 1);
        ok(call(HttpMethod.DELETE, "/sysmgr/sysOperationLog/" + logId, root, null));
        // A deleted operation log reads as 1102, as do deleted items and configs.
        assertEquals(1102, resultCode(call(HttpMethod.GET, "/sysmgr/sysOperationLog/" + logId, root, null)));
    }
}
