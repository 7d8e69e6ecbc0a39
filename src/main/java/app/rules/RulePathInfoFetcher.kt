/*
 * Requests scan paths for a set of rules from the encrypted report endpoint and turns the reply
 * into ScanResult lists keyed by rule name and version. fetchRulePathInfo builds a JSON body from
 * the rule map, the stored last query time and the extra parameters, then posts it. On error_code
 * 0 it stores the server's new time and parses each rule's "m" entries. The stored time links
 * successive calls: the "t" from each successful reply is sent back in the next request.
 */
package app.rules

import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import app.preferences.LoadStringPref
import app.preferences.SaveStringPref
import app.util2.AppUtils
import org.json.JSONObject

class RulePathInfoFetcher {

    /**
     * Preference key for the server time string echoed in each request's "t"; it is written only
     * after a reply with error_code 0.
     */
    val lastQueryTimeKey = "rule_path_info_last_qurey_time"

    /**
     * 主动向服务器请求指定规则的要扫描的路径集合。
     *
     * @param ruleValueVersions 以规则名称为 key，其版本号或标记为 value 的映射
     * @param categoryId        未使用
     * @param categoryValue     请求体中 "u" 字段的值
     * @param reportParams      追加到请求体顶层的额外参数
     * @return 封装后的扫描路径结果：Pair 前半是 规则名, 后半是 版本号；响应为空或错误码非 0 时返回 null
     */
    fun fetchRulePathInfo(ruleValueVersions: Map<String, String>, categoryId: Int, categoryValue: String?, reportParams: Map<String, String>?): MutableMap<Pair<String, String>, ArrayList<ScanResult>>? {
        // 1. 构建 JSON Payload
        val requestPayload: String = if (ruleValueVersions.isEmpty()) {
            "{}"
        } else {
            // A non-empty map turns each entry into {"p": name, "v": version}; an empty map sends
            // "{}" with no time, category or extra parameters.
            val rulesArray = org.json.JSONArray()
            for (name in ruleValueVersions.keys) {
                val ruleItem = JSONObject().apply {
                    put("p", name)
                    put("v", ruleValueVersions[name])
                }
                rulesArray.put(ruleItem)
            }

            var lastTime = LoadStringPref(lastQueryTimeKey, "")
            // With no stored time, for example on the first call, an empty string is sent.
            if (lastTime == null) lastTime = ""

            val bodyObj = JSONObject().apply {
                put("u", categoryValue)
                put("t", lastTime)
                put("o", rulesArray)
                for ((key, value) in reportParams!!) {
                    put(key, value ?: "")
                }
            }
            bodyObj.toString()
        }

        // 2. 网络请求
        val beginTime = SystemClock.elapsedRealtime()
        val requestPath = EncryptedHttpClient.instance!!.baseUrl + EncryptedHttpClient.instance!!.reportPath
        val responseBody = EncryptedHttpClient.instance!!.postEncrypted(requestPath, requestPayload)

        // An empty or null reply gives null, the same result as a non-zero error code.
        if (TextUtils.isEmpty(responseBody)) return null

        // 3. 响应解析
        val jsonObject = JSONObject(responseBody)
        // A reply without error_code reads as -1 and falls through to the null at the end.
        val returnCode = jsonObject.optInt("error_code", -1)
        val resultMap = HashMap<Pair<String, String>, ArrayList<ScanResult>>()
        if (returnCode == 0) {
            val queryTime = jsonObject.optString("t")
            if (!TextUtils.isEmpty(queryTime)) {
                SaveStringPref(lastQueryTimeKey, queryTime)
            }

            // Success without rules returns an empty map rather than null, so null is kept for
            // failed replies.
            val rules = jsonObject.optJSONArray("n") ?: return resultMap
            if (rules.length() == 0) {
                return resultMap
            }

            for (i in 0 until rules.length()) {
                val rule = rules.getJSONObject(i) ?: continue
                val ruleName = rule.optString("p")
                if (TextUtils.isEmpty(ruleName)) continue

                val versionFlag = rule.optString("v")
                if (TextUtils.isEmpty(versionFlag)) continue

                // Results are keyed by the (name, version) pair; if the reply repeats a pair, the
                // later rule replaces the earlier one when the map is written below.
                val ruleKey = Pair(ruleName, versionFlag)
                rule.optString("f")

                // 将规则名称和 "booster" 拼接后计算哈希，取前 8 个字节拼成 ID
                val hashSource = "$ruleName" + "booster"

                val digest = AppUtils.md5(hashSource.toByteArray())
                var pkgId: Long = 0
                // The ID is the first 8 digest bytes read big-endian: bytes 01 02 … 08 give
                // 0x0102030405060708. The 0xFF mask stops sign extension, so byte 0x80 adds 0x80
                // rather than 0xFFFFFFFFFFFFFF80. Without a 16-byte digest the ID stays 0.
                if (digest != null && digest.size == 16) {
                    for (j in 0..7) {
                        pkgId = (pkgId shl 8) or (digest[j].toLong() and 0xFF)
                    }
                }

                val resultList = ArrayList<ScanResult>()
                val nRules = rule.optJSONArray("m")
                // A rule with no "m" entries is left out of the result entirely, not stored with
                // an empty list.
                if (nRules == null || nRules.length() == 0) {
                    continue
                }

                for (j in 0 until nRules.length()) {
                    // getJSONObject, getString and getInt throw JSONException on a missing or
                    // mistyped field, which leaves the method and discards everything parsed so
                    // far.
                    val nRule = nRules.getJSONObject(j)
                    val item = ScanResult()
                    item.pathId = nRule.getString("a")
                    // Every path of the same rule carries the same pkgId.
                    item.pkgId = pkgId
                    item.label = ruleName
                    item.subType = nRule.getInt("s")

                    // SubType-3 entries need only "a" and "s". All others need b, c, d, e, f, g, j
                    // and k, or getInt/getString throws.
                    if (item.subType != 3) {
                        item.pathType = nRule.getInt("b")
                        item.cleanType = nRule.getInt("c")
                        item.cleanLevel = nRule.getInt("d")
                        item.cleanAdv = nRule.getInt("e")
                        item.cleanPro = nRule.getInt("f")
                        item.path = nRule.getString("g")
                        nRule.getString("j")
                        item.langDesc = nRule.getString("k")
                    }
                    resultList.add(item)
                }
                resultMap[ruleKey] = resultList
            }
            return resultMap
        }
        return null
    }
}
