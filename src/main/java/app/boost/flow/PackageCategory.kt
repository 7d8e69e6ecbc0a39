package app.boost.flow

/** Kind of an installed package for the boost scan: system, protected (whitelist/keywords) or a user app. */
enum class PackageCategory : ItemExtra {
    SYSTEM, PROTECTED, USER
}
