package app.cache.path

import android.text.TextUtils
import app.rules.LanguageNames
import app.util2.AppUtils
import com.lorvono.overseaslib.cleanengine.db.rule.CleanEngineRulesDatabase

class PathInfo {
    @JvmField var id: Long = 0
    @JvmField var pathType: Int = 0
    @JvmField var pathId: String? = null
    @JvmField var path: String? = null
    @JvmField var cleanType: Int = 0
    @JvmField var cleanLevel: Int = 0
    @JvmField var pkgId: Long? = null
    @JvmField var cleanAdv: Int = 0
    @JvmField var cleanPro: Int = 0
    @JvmField var langDesc: String? = null

    var subType: Int = 0

    var multiLang: Boolean = false

    var matchCount: Int = 0

    var sizeLevel: Int = 0

    var label: String? = ""

    var subPaths = ArrayList<String>()

    var pattern:String = ""

    var realDesc = ""

    // The names CacheStorageCleaner reads a rule by: key = the rule path, type = cleanType,
    // segments = subPaths; storageType 1 = found through the Android/data document tree, 0 = File root.
    val key: String? get() = path
    val type: Int get() = cleanType
    val segments: ArrayList<String> get() = subPaths
    var storageType: Int = 0
    @JvmName("getRealDesc1")
    fun getRealDesc() : String{
        if(!TextUtils.isEmpty(realDesc)){
            return realDesc
        }

        realDesc = "Cache"
        if(multiLang) {
            langDesc?.split(",")?.toTypedArray()?.forEach {
                val key = it.toString().trim()
                val desc = LanguageNames.names[key]
                if (!TextUtils.isEmpty(desc)) {
                    realDesc = desc!!
                    return realDesc
                }
            }
        }else if(!TextUtils.isEmpty(langDesc)){
            val descId = langDesc!!
            val temp = DescCache.cache[descId]
            if (!TextUtils.isEmpty(temp)) {
                realDesc = temp!!
                return realDesc
            }

           CleanEngineRulesDatabase.getInstance(AppUtils.getApplication())
                   .ruleDao.findByDescId(descId).forEach {
                if(!TextUtils.isEmpty(it.descText)){
                    realDesc = it.descText!!
                    DescCache.cache[descId] = realDesc
                    return realDesc
                }
            }

        }

        return realDesc
    }

    fun collectLangNames(str: String?, names: HashSet<String>) {
        if (TextUtils.isEmpty(str) || str == null)
            return

        val split = str.split("|").toTypedArray()
        for (s in split) {
            if (TextUtils.isEmpty(s)) {
                continue
            }
            if (s.contains("en:")) {
                langDesc = s.replace("en:", "")
                langDesc?.split(",")?.toTypedArray()?.forEach {
                    val key = it.toString().trim()
                    if (!TextUtils.isEmpty(key)) {
                        names.add(key)
                    }
                }
            }
        }

    }

    // The path has the form "first+second+sub/dirs//pattern"; the part after "//" is the pattern.
    fun parsePathRule(langNames: HashSet<String>?) {
        subPaths.clear()

        val ss = path?.split("//")?.toTypedArray()
        if (ss == null)
            return
        if (ss.isNotEmpty()) {

            val subPathTemp = arrayOfNulls<String>(3)
            val head = ss[0]
            val ix = head.indexOf('+')
            if (ix == -1) {
                subPathTemp[0] = head.trim { it <= ' ' }
            } else {
                subPathTemp[0] = head.substring(0, ix)

                val ix1 = head.indexOf('+', ix + 1)
                if (ix1 == -1) {
                    subPathTemp[1] = head.substring(ix + 1).trim { it <= ' ' }
                } else {
                    subPathTemp[1] = head.substring(ix + 1, ix1).trim { it <= ' ' }

                    subPathTemp[2] = head.substring(ix1 + 1)
                }

            }


            if (!TextUtils.isEmpty(subPathTemp[0])) {
                subPaths.add((subPathTemp[0])!!)
                langNames?.add(subPathTemp[0]!!)
                matchCount++
            }
            if (!TextUtils.isEmpty(subPathTemp[1])) {
                subPaths.add((subPathTemp[1])!!)
                langNames?.add(subPathTemp[1]!!)
                matchCount++
            }

            if (!TextUtils.isEmpty(subPathTemp[2])) {
                val st = subPathTemp[2]!!.split("/").toTypedArray()
                if(st.isNotEmpty()){
                    st.forEach {
                        if (!TextUtils.isEmpty(it)) {
                            subPaths.add(it)
                        }
                    }
                }
            }
        }
        if (ss.size >= 2) {
            pattern = ss[1]
        }

    }


    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("PathInfo")
        sb.append("(id=").append(id)
        sb.append(", pathType=").append(pathType)
        sb.append(", pathId=").append(pathId)
        sb.append(", path=").append(path)
        sb.append(", cleanType=").append(cleanType)
        sb.append(", cleanLevel=").append(cleanLevel)
        sb.append(", pkgId=").append(pkgId)
        sb.append(", cleanAdv=").append(cleanAdv)
        sb.append(", cleanPro=").append(cleanPro)
        sb.append(", langDesc=").append(langDesc)
        sb.append(", subPath=").append(null as Any?)
        sb.append(", lastmodify=").append(0)
        sb.append(')')
        return sb.toString()
    }
}
