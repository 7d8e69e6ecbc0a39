/*
 * Holds a mutable classify/subtype string pair with value equality: equals compares both fields,
 * and hashCode combines them as 31 times the classify hash plus the subtype hash.
 */
package app.classify

class ClassifyPair(
    var classify: String,
    var subtype: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassifyPair) return false

        if (classify != other.classify) return false
        if (subtype != other.subtype) return false

        return true
    }

    override fun hashCode(): Int {
        var result = classify.hashCode()
        result = 31 * result + subtype.hashCode()
        return result
    }

    override fun toString(): String = "ClassifyPair(classify=" + classify + ", subtype=" + subtype + ')'
}
