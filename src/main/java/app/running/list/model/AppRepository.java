package app.running.list.model;

/* Owner marker of a Section (the running-app list). */
public enum AppRepository {
    INITIAL;

    public static final AppRepository instance = INITIAL;
}
