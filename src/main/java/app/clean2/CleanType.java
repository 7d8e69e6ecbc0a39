package app.clean2;

/**
 * Kinds of clean run; CLEAN_TYPE_NONE selects no category.
 */
public enum CleanType {
    CLEAN_TYPE_NONE,
    CLEAN_TYPE_ALL,
    CLEAN_TYPE_APK,
    CLEAN_TYPE_PHOTO;

    public static final CleanType CLEANALL = CLEAN_TYPE_ALL;
    public static final CleanType PHOTO = CLEAN_TYPE_PHOTO;
}
