/*
 * Syncs localized rule descriptions from the server into the rule database and keeps the sync
 * version, language and token in string preferences. syncRules reads the stored state and posts
 * it. On error_code 0 it saves the new token, empties the rule table when the version it sent was
 * "0", then parses each rule into ScanItems and writes them in batches. The version and language
 * are saved last, so a reply that throws while parsing leaves the old version, and the next call
 * requests the same data again.
 */
package app.rules

import android.content.Context
import android.text.TextUtils
import app.cache.path.DescEntry
import app.cache.task.CacheTaskKeys
import app.preferences.LoadStringPref
import app.preferences.SaveStringPref
import com.lorvono.overseaslib.cleanengine.db.rule.CleanEngineRulesDatabase
import org.json.JSONObject

class RuleSyncManager {

    /**
     * Thin wrappers over the string preference store; every sync setting is read and written
     * through them.
     */
    fun queryBlocking(key: String, default: String): String = LoadStringPref(key, default)

    fun saveSetting(key: String, value: String) {
        SaveStringPref(key, value)
    }

    /**
     * 主动触发扫描规则同步请求。
     *
     * @param context Android Context，用于获取网络参数和存储数据库
     * @return true 表示请求成功（error_code 为 0），false 表示响应为空或错误码非 0
     */
    fun syncRules(context: Context): Boolean {
        // 获取通用网络参数
        val params = ReportParams.instance!!.buildParams(context)
        val requestInfo = HashMap<String, String>()

        // Defaults for a fresh install: language "en", version "0" (a full sync) and an empty
        // token.
        val currentLang = queryBlocking(CacheTaskKeys.RULE_LANGUAGE, "en")
        var currentVersion = queryBlocking(CacheTaskKeys.RULE_VERSION, "0")
        val token = queryBlocking(CacheTaskKeys.RULE_TOKEN, "")

        // Any stored language other than "en" forces version "0" and saves it, so this request
        // becomes a full sync that clears the table; the body always asks for "en".
        if (currentLang != "en") {
           currentVersion = "0"
           saveSetting(CacheTaskKeys.RULE_VERSION, currentVersion)
        }

        // The version actually sent is kept here and compared with "0" after the reply to choose
        // the full-sync path.
        requestInfo["requestVer"] = currentVersion

        // 构建请求体
        val requestBody = JSONObject().apply {
            put("u", "en")
            put("v", currentVersion)
            put("t", token)

            // Common parameters sit beside u, v and t in the body; a null value is sent as an
            // empty string, and a parameter named u, v or t would replace that field.
            for ((key, value) in params) {
                put(key, value ?: "")
            }
        }

        // 发送请求
        val requestPath = EncryptedHttpClient.instance!!.baseUrl + EncryptedHttpClient.instance!!.ruleSyncPath
        val responseBody = EncryptedHttpClient.instance!!.postEncrypted(requestPath, requestBody.toString())

        if (TextUtils.isEmpty(responseBody)) return false

        val jsonObject = JSONObject(responseBody)
        val errorCode = jsonObject.optInt("error_code", -1)
        // A reply lacking error_code reads as -1 and counts as failure, with no preference or
        // database changes.
        if (errorCode != 0) return false

        val nextVersion = jsonObject.optString("v", "")
        val tokenUpload = jsonObject.optString("t")

        // The token is stored before the rules are parsed, so it is kept even if parsing later
        // throws.
        if (!TextUtils.isEmpty(tokenUpload)) {
            saveSetting(CacheTaskKeys.RULE_TOKEN, tokenUpload)
        }

        val rulesToInsert = ArrayList<ScanItem>()
        val isFirstSync = "0" == requestInfo["requestVer"]

        // 如果是第一次同步（version=0），清空现有库
        if (isFirstSync) {
            // A full sync empties the table first, so afterwards only the rules in this reply
            // remain.
            CleanEngineRulesDatabase.getInstance(context).ruleDao.deleteAll()
        }

        // 更新数据流式解析
        val rulesArr = jsonObject.optJSONArray("n")
        if (rulesArr != null && rulesArr.length() != 0) {
            for (i in 0 until rulesArr.length()) {
                val ruleObj = rulesArr.getJSONObject(i)
                val item = ScanItem()

                // The labeled block lets return@parse skip just this rule while still reaching the
                // batch check below; getString and getInt throw if "k" or "s" is absent.
                run<Unit> parse@{
                    item.descId = ruleObj.getString("k")
                    if (TextUtils.isEmpty(item.descId)) return@parse

                    item.subType = ruleObj.getInt("s")

                    // A subType-3 rule becomes one item with no language or text. Every other rule
                    // becomes one item per "m" entry, and entries with an empty "u" or "v" are
                    // skipped.
                    if (item.subType == 3) {
                        rulesToInsert.add(item)
                    } else {
                        val ma = ruleObj.optJSONArray("m")
                        if (ma == null || ma.length() == 0) return@parse
                        for (j in 0 until ma.length()) {
                            val indexObj = ma.getJSONObject(j) ?: continue
                            val sub = ScanItem()
                            sub.descId = item.descId
                            sub.subType = item.subType
                            sub.descLang = indexObj.getString("u")
                            if (TextUtils.isEmpty(sub.descLang)) continue
                            sub.descText = indexObj.getString("v")
                            if (TextUtils.isEmpty(sub.descText)) continue
                            rulesToInsert.add(sub)
                        }
                    }
                }

                // 每累计 500 条或到达最后一条规则时批量写入
                if (rulesToInsert.size % 500 == 0 || i == rulesArr.length() - 1) {
                    val purgeIds = ArrayList<String>()
                    val descList = ArrayList<DescEntry>()
                    for (item in rulesToInsert) {
                        // Every buffered item adds its descId, so subType-3 items reach
                        // purgeBlocked with no description, and a rule with several languages
                        // repeats its id.
                        purgeIds.add(item.descId)
                        if (item.subType != 3) {
                            val descEntity = DescEntry()
                            descEntity.descId = item.descId
                            descEntity.descLang = item.descLang
                            descEntity.descText = item.descText
                            descList.add(descEntity)
                        }
                    }

                    if (purgeIds.isNotEmpty()) {
                        val categoriesStr: String = if (purgeIds.isEmpty()) "" else {
                            val builder = StringBuilder()
                            for ((index, item) in purgeIds.withIndex()) {
                                if (index != 0) builder.append(",")
                                // Each id is single-quoted with inner quotes doubled: ids x and
                                // a'b give 'x','a''b'.
                                builder.append('\'').append(item.replace("'", "''")).append('\'')
                            }
                            builder.toString()
                        }
                        // In each batch, purgeBlocked receives the ids before addDescriptions
                        // receives the new rows.
                        CleanEngineRulesDatabase.getInstance(context).ruleDao.purgeBlocked(categoriesStr)
                    }
                    if (descList.isNotEmpty()) {
                        CleanEngineRulesDatabase.getInstance(context).ruleDao.addDescriptions(*descList.toTypedArray())
                    }

                    // Clearing the buffer keeps each item from being written in more than one
                    // batch.
                    rulesToInsert.clear()
                }
            }
        }

        // 仅在解析成功后发生覆写
        if (!TextUtils.isEmpty(nextVersion)) {
            saveSetting(CacheTaskKeys.RULE_VERSION, nextVersion)
            saveSetting(CacheTaskKeys.RULE_LANGUAGE, "en")
        }
        return true
    }

    /** The name StartupLifecycle calls it by. */
    fun sync(context: Context): Boolean = syncRules(context)
}
